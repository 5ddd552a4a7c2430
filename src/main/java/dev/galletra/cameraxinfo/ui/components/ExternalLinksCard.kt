/*
 * Shows a fixed set of links as outlined buttons in a flow row, which moves buttons onto a new
 * line when the width runs out. Tapping a button starts an ACTION_VIEW intent for its address, and
 * the system picks whichever app handles that address.
 */
package dev.galletra.cameraxinfo.ui.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import dev.galletra.cameraxinfo.R

/** One button per link, each opening its address in the browser. The website is the upload server. */
@Composable
fun ExternalLinksCard() {
    val context = LocalContext.current
    // Each Triple holds a label string, an icon drawable and an address, in the order the loop
    // below destructures them. The last address is read from resources on each composition.
    val links = listOf(
        Triple(R.string.github, R.drawable.github, "https://github.com/"),
        Triple(R.string.twitter, R.drawable.twitter, "https://twitter.com/"),
        Triple(R.string.patreon, R.drawable.patreon, "https://www.patreon.com/"),
        Triple(R.string.website, R.drawable.earth, stringResource(R.string.upload_server))
    )
    FlowRow(
        mainAxisAlignment = MainAxisAlignment.Center,
        mainAxisSpacing = 8.dp
    ) {
        for ((label, icon, address) in links) {
            OutlinedButton(
                onClick = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(address)))
                }
            ) {
                // A null content description leaves the button's name to the label beside the
                // icon, and Color.Unspecified draws the drawable in its own colours instead of
                // tinting it.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = null,
                    tint = Color.Unspecified,
                    modifier = Modifier.size(18.dp)
                )
                Spacer(modifier = Modifier.size(8.dp))
                Text(text = stringResource(label))
            }
        }
    }
}
