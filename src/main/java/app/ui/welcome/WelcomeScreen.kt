/*
 * Shows the welcome screen with a staged reveal. WelcomeScreen binds the next-step action to the
 * nav controller. WelcomeScreenContent runs a LaunchedEffect that flips three visibility flags in
 * turn. Each flag feeds an animateFloatAsState, and the animated scale and alpha values drive the
 * logo size, the title size and the fade of the description and button. Pressing the button calls
 * the given callback, which here is navigateToHomeFallback.
 */
package app.ui.welcome

import com.zenvino.bus.R
import app.journal.noteinfo.NavActionHandler
import ui.theme.AppColors
import ui.theme.AppTypography
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import ui.components2.PrimaryButton
import kotlinx.coroutines.delay

@Composable
fun WelcomeScreen(navController: NavController) {
    // Navigation is bound here, so WelcomeScreenContent only needs a callback.
    WelcomeScreenContent(
        onClick = { NavActionHandler(navController).navigateToHomeFallback() }
    )
}

@Composable
fun WelcomeScreenContent(
    onClick: () -> Unit
) {
    // All three start false so the first frame shows the small icon and hidden text. The
    // animations then run from those values toward the new targets.
    var isIconVisible by remember { mutableStateOf(false) }
    var isDescriptionVisible by remember { mutableStateOf(false) }
    var isButtonVisible by remember { mutableStateOf(false) }

    // Reveal icon, description and button one after another
    LaunchedEffect(Unit) {
        // The effect's key is Unit, which never changes, so the block runs once when the screen
        // enters composition and recompositions do not replay the reveal.
        isIconVisible = true
        // Timeline: the icon grows over 0–500 ms, the description fades in over 200–600 ms, and
        // the button fades in over 500–900 ms. The reveals overlap instead of waiting for each
        // other.
        delay(200)
        isDescriptionVisible = true
        // The second delay counts from when the description started, so the button starts at 200 +
        // 300 = 500 ms.
        delay(300)
        isButtonVisible = true
    }

    // The flag starts false, so the first value is 0.3; when the target changes, the tween runs
    // from the current value toward the new one over 500 ms.
    val scale by animateFloatAsState(
        targetValue = if (isIconVisible) 1f else 0.3f,
        animationSpec = tween(durationMillis = 500),
        label = "scale"
    )
    
    // Alpha stays 0 until the flag flips at 200 ms, then rises to 1 over 400 ms.
    val descriptionAlpha by animateFloatAsState(
        targetValue = if (isDescriptionVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400),
        label = "description_alpha"
    )
    
    // Animation properties for buttons
    val buttonAlpha by animateFloatAsState(
        targetValue = if (isButtonVisible) 1f else 0f,
        animationSpec = tween(durationMillis = 400),
        label = "button_alpha"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background),
        contentAlignment = Alignment.Center
    ) {
        // The 16dp padding applies on every side, so the full-width button is 32dp narrower than
        // the screen.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Free height is split 2:1 between the space above the logo and the space above the
            // button.
            Spacer(modifier = Modifier.weight(2f))

            // The layout size follows scale (0.3 gives 72dp, 1 gives 240dp). scale() then shrinks
            // the drawing again inside that box.
            Image(
                painter = painterResource(id = R.drawable.app_logo),
                contentDescription = stringResource(R.string.app_logo_description),
                modifier = Modifier
                    .size((240 * scale).dp)
                    .scale(scale)
            )

            // A fixed 24dp gap: only the logo and the title grow, so this spacing stays the same
            // throughout the animation.
            Spacer(modifier = Modifier.height(24.dp))
            
            // The font size tracks scale as well (0.3 gives 9.6sp, 1 gives 32sp), so the title
            // grows along with the logo.
            Text(
                text = stringResource(R.string.app_name),
                style = AppTypography.title.copy(
                    fontWeight = FontWeight.Bold
                ),
                color = AppColors.title,
                fontSize = (32 * scale).sp,
                textAlign = TextAlign.Center,
                modifier = Modifier.scale(scale)
            )

            Spacer(modifier = Modifier.height(56.dp))

            // Alpha only hides the description and button. They keep their layout space, so
            // nothing shifts when they fade in.
            Text(
                text = stringResource(R.string.welcome_description),
                color = AppColors.description,
                style = AppTypography.description,
                textAlign = TextAlign.Center,
                modifier = Modifier.alpha(descriptionAlpha)
            )

            // Takes one share of the leftover height against the top spacer's two, e.g. 300dp free
            // gives 200dp above the logo and 100dp here. Because the logo grows from 72dp to
            // 240dp, the free height shrinks during the reveal and both spacers shrink with it.
            Spacer(modifier = Modifier.weight(1f))
            
            // Button with fade-in animation
            PrimaryButton(
                text = stringResource(R.string.button_next),
                onClick = { onClick() },
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(buttonAlpha)
            )
            
            // A fixed 64dp bottom margin that keeps the button off the lower edge; it takes no
            // part in the weighted split.
            Spacer(modifier = Modifier.height(64.dp))
        }
    }
}
