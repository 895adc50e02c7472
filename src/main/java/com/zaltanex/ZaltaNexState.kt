/*
 * Lists the SDK's lifecycle states; the startup task waits for READY before it goes on.
 */
package com.zaltanex

/** Where the SDK is: IDLE before init, INITIALIZING while identifiers are gathered, then READY. */
enum class ZaltaNexState {
    IDLE,
    INITIALIZING,
    LOADING,
    PRIVACY_REQUIRED,
    READY,
    ERROR
}
