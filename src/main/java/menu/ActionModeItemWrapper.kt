package menu

/** Names appcompat's androidx.appcompat.view.menu.MenuItemWrapperICS (a support item as a framework MenuItem). */
typealias ActionModeItemWrapper = androidx.appcompat.view.menu.MenuItemWrapperICS
