package emoji

/** Names emoji2's MetadataRepo as R8 merged it: into app.bus.factory.NavDeepLinkBuilder (its typeface and metadata-list constructor). */
typealias MetadataRepo = app.bus.factory.NavDeepLinkBuilder
