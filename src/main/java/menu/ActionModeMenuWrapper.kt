package menu

/** Names appcompat's androidx.appcompat.view.menu.MenuWrapperICS (a support menu as a framework Menu). */
typealias ActionModeMenuWrapper = androidx.appcompat.view.menu.MenuWrapperICS
