package actionmode

/** Names appcompat's support action mode, androidx.appcompat.view.ActionMode. */
typealias ActionModeHelper = androidx.appcompat.view.ActionMode
