/*
 * Runs one task on target, chosen by kind; target must have the type that kind casts it to. Kind 0
 * completes a WebView popup through its transport message, kind 1 recreates an activity, kind 6
 * sends deferred pause and stop events, kind 8 runs a stored runnable once, kind 10 loads an emoji
 * font for a loader callback, and kind 13 continues a side-sheet settle. Most other kinds forward
 * to a single call on target, and any kind above 15 is treated as a TextInputLayout.
 */
package app.compat

import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.Trace
import android.webkit.WebView
import androidx.lifecycle.Lifecycle
import com.appsflyer.AFLogger
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.zaltanex.ZaltaNex
import com.zaltanex.webview.PopupWebViewDialog
import emoji.MetadataRepo
import endicon.RouteIntentLambda
import endicon.ScreenComposables
import java.nio.MappedByteBuffer
import kotlin.jvm.functions.Function1
import loader.BusComposables
import metadata.EmojiFontSupport
import recreate.ActivityRelauncher
import recreate.RecreateLifecycleCallbacks
import recreate.RecreateStep
import runner.CardContentLambda
import runner.PendingRunnableHolder
import runner.ProcessLifecycleDispatcher
import runner.RadialViewGroup
import runner.RippleHostView
import runner.AndroidContentCaptureManager
import runner.TextInputServiceAndroid
import runner.WebViewStartUp
import runner.b
import runner.refreshKeylines
import sheet.RouteSelectionBlockLambda
import sheet.setStateInternal
import sheet.viewDragHelper
import trace.TraceState
import typeface.TypefaceSupport
import util.BackHandlerHelper

class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as PopupWebViewDialog
                // The safe cast means that a message whose obj is not a transport is still sent,
                // just without a WebView attached.
                val transport = activity.resultMessage.obj as? WebView.WebViewTransport
                transport?.webView = activity.webView
                
                // Send the message back to WebView to complete popup creation
                activity.resultMessage.sendToTarget()
                
                ZaltaNex.logDebug("PopupWebView", "WebView transport setup completed - popup ready for Google Pay")
            }
            1 -> {
                val frame = target as Activity
                // A finishing activity is left alone. From API 28 on, plain recreate() is used;
                // below that, a reflective relaunch is tried first.
                if (!frame.isFinishing) {
                    val mainHandler = ActivityRelauncher.mainHandler
                    val applyMethod = ActivityRelauncher.relaunchMethod
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= Build.VERSION_CODES.P) {
                        frame.recreate()
                    } else {
                        // Relaunch through reflection where possible; any failure falls back to recreate()
                        val relaunched = run relaunch@{
                            // On API 26 and 27 the relaunch depends on applyMethod; if it is
                            // missing, or both stop methods are missing, the block returns false
                            // and recreate() runs.
                            if ((sdkInt == 26 || sdkInt == 27) && applyMethod == null) {
                                return@relaunch false
                            }
                            if (ActivityRelauncher.stopMethod == null && ActivityRelauncher.legacyStopMethod == null) {
                                return@relaunch false
                            }
                            try {
                                // The token and main-thread values are read reflectively from the
                                // activity; a null from either counts as a failed relaunch.
                                val handle = ActivityRelauncher.tokenField.get(frame) ?: return@relaunch false
                                val contextThemeWrapper = ActivityRelauncher.mainThreadField.get(frame) ?: return@relaunch false
                                val application = frame.application
                                // The callbacks are registered before step 0 is posted. Step 1 is
                                // posted in finally, so it is queued even when the invoke or
                                // recreate throws.
                                val activityLifecycleCallbacks = RecreateLifecycleCallbacks(frame)
                                application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
                                mainHandler.post(RecreateStep(0, activityLifecycleCallbacks, handle))
                                val isFixApi26or27 = sdkInt == 26 || sdkInt == 27
                                try {
                                    // API 26 and 27 go through applyMethod with the token; other
                                    // versions below P call recreate() between the two posted
                                    // steps.
                                    if (isFixApi26or27) {
                                        applyMethod!!.invoke(contextThemeWrapper, handle, null, null, 0, false, null, null, false, false)
                                    } else {
                                        frame.recreate()
                                    }
                                } finally {
                                    mainHandler.post(RecreateStep(1, application, false, activityLifecycleCallbacks))
                                }
                                true
                            } catch (t: Throwable) {
                                false
                            }
                        }
                        if (!relaunched) {
                            frame.recreate()
                        }
                    }
                }
            }
            2 -> (target as CarouselLayoutManager).refreshKeylines()
            3 -> RippleHostView.a(target as RippleHostView)
            4 -> AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            5 -> TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            6 -> {
                val owner = target as ProcessLifecycleDispatcher
                val registry = owner.registry
                // ON_PAUSE is sent only when no activity is resumed. For example, with
                // resumedCounter 0 and startedCounter 1, only ON_PAUSE goes out and stopSent stays
                // unchanged.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is dispatched only once pauseSent has been set by the pause step, so stop
                // never precedes pause.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.stopSent = true
                }
            }
            7 -> WebViewStartUp.a(target as WebViewStartUp.WebViewStartUpCallback)
            8 -> {
                val dispatcher = target as PendingRunnableHolder
                val callback = dispatcher.pendingRunnable
                if (callback != null) {
                    // The field is cleared only after run() returns, so a runnable that throws
                    // remains stored.
                    callback.run()
                    dispatcher.pendingRunnable = null
                }
            }
            9 -> CardContentLambda.execute(target as CardContentLambda)
            10 -> {
                val fontRequestCallback = target as BusComposables
                // With no loader callback registered, the task returns before fetching anything;
                // the check is made under the same lock used for reporting.
                synchronized(fontRequestCallback.lock) {
                    if (fontRequestCallback.loaderCallback == null) {
                        return
                    }
                }
                var exception: Throwable? = null
                try {
                    val fontInfoArray = fontRequestCallback.fetchFontInfo()
                    val resultCode = fontInfoArray.resultCode
                    // For resultCode 2, execution continues past this lock step, and because 2 is
                    // not 0 it ends in the not-OK exception below.
                    if (resultCode == 2) {
                        // Empty block: only acquires and releases the lock
                        synchronized(fontRequestCallback.lock) {
                        }
                    }
                    if (resultCode == 0) {
                        val skipTracing = TraceState.level
                        // This section is closed in the outer finally, and the metadata section is
                        // closed in its own finally, so sections end even when building throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val repo = try {
                            val context = fontRequestCallback.context
                            val fontInfoList = arrayOf(fontInfoArray)

                            val applyMethod = TypefaceSupport.impl
                            BackHandlerHelper.beginTrace("TypefaceCompat.createFromFontInfo")
                            val typeface: Typeface? = try {
                                applyMethod.createFromFontInfo(
                                    context,
                                    fontInfoList,
                                    0
                                )
                            } finally {
                                Trace.endSection()
                            }

                            val buffer: MappedByteBuffer? = BackHandlerHelper.mapFile(fontRequestCallback.context, fontInfoArray.uri)
                            // A missing buffer or typeface becomes a RuntimeException, which is
                            // caught below and passed to onFailed.
                            if (buffer == null || typeface == null) {
                                throw RuntimeException("Unable to open file.")
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                MetadataRepo(typeface, EmojiFontSupport.readMetadata(buffer))
                            } finally {
                                Trace.endSection()
                            }
                        } finally {
                            val skipTracing = TraceState.level
                            Trace.endSection()
                        }

                        // onLoaded still runs inside the outer try, so if it throws, onFailed is
                        // also called. cleanUp runs on both the success path and the failure path.
                        synchronized(fontRequestCallback.lock) {
                            fontRequestCallback.loaderCallback?.onLoaded(repo)
                        }
                        fontRequestCallback.cleanUp()
                        return
                    } else {
                        // Any nonzero code fails; for example, code 1 produces the message
                        // "fetchFonts result is not OK. (1)".
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                } catch (t: Throwable) {
                    exception = t
                }
                synchronized(fontRequestCallback.lock) {
                    fontRequestCallback.loaderCallback?.onFailed(exception)
                }
                fontRequestCallback.cleanUp()
            }
            11 -> AFLogger.b(target as Function1<*, *>)
            12 -> (target as RadialViewGroup).g()
            13 -> {
                val handle = target as RouteSelectionBlockLambda
                // posted is reset first. While the drag helper is still settling, settling
                // continues toward targetState; otherwise a behavior still in STATE_SETTLING is
                // set straight to targetState.
                handle.posted = false
                val behavior = handle.behavior as SideSheetBehavior<*>
                val viewDragHelper = behavior.viewDragHelper
                if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                    handle.continueSettlingToState(handle.targetState)
                } else if (behavior.state == SideSheetBehavior.STATE_SETTLING) {
                    behavior.setStateInternal(handle.targetState)
                }
            }
            14 -> (target as ScreenComposables).setIconActive(true)
            15 -> {
                val contextThemeWrapper = target as RouteIntentLambda
                // The current popup state is applied and then stored, so popupShowing always ends
                // as the value just read.
                val isPopupShowing = contextThemeWrapper.autoCompleteTextView.isPopupShowing
                contextThemeWrapper.applyPopupState(isPopupShowing)
                contextThemeWrapper.popupShowing = isPopupShowing
            }
            else -> (target as TextInputLayout).editText!!.requestLayout()
        }
    }
}
