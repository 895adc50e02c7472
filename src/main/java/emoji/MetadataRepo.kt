package emoji

/** Names emoji2's MetadataRepo as this code holds it: in app.bus.factory.NavDeepLinkBuilder (its typeface and metadata-list constructor). */
typealias MetadataRepo = app.bus.factory.NavDeepLinkBuilder
