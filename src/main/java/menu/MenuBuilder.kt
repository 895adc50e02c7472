package menu

/** Names appcompat's androidx.appcompat.view.menu.MenuBuilder. */
typealias MenuBuilder = androidx.appcompat.view.menu.MenuBuilder
