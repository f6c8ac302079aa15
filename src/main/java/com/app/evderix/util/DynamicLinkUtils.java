/*
 * Builds a shareable invite link for the current room. createShortLink puts the room ID, a link
 * type and a freshly generated link ID into a deep link. It embeds that deep link in a long
 * Firebase Dynamic Link along with the app's package and store fallback, and returns the pending
 * shortening task. The new link ID is recorded in DataUtils before that task completes.
 */
package com.app.evderix.util;

import android.net.Uri;

import androidx.annotation.Keep;

import com.app.evderix.model.Link;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class DynamicLinkUtils {

    public static final DynamicLinkCompanion Companion = new DynamicLinkCompanion(null);
    public static final String domain = "https://roomlinks.example";

    public static final Task<ShortDynamicLink> buildDynamicLink() {
        return Companion.createShortLink();
    }

    public static final class DynamicLinkCompanion {

        public DynamicLinkCompanion(DefaultConstructorMarker constructorMarker) {
        }

        public final Task<ShortDynamicLink> createShortLink() {
            String linkId = Utils.INSTANCE.generateId();
            StringBuilder linkBuilder = new StringBuilder("https://roomlinks.example/param?");
            linkBuilder.append("room_id");
            linkBuilder.append('=');
            linkBuilder.append(DataUtils.INSTANCE.getRoom().getId());
            linkBuilder.append("&type=private_room_v1&");
            linkBuilder.append("link_id");
            linkBuilder.append('=');
            linkBuilder.append(linkId);

            String link = linkBuilder.toString();

            // Only the ID is known at this point, so the other Link fields are left empty.
            DataUtils.INSTANCE.setRoomLink(new Link(linkId, "", "", "", ""));

            // Encoding keeps the deep link's own & and = from being read as parameters of the
            // outer link.
            String encodedURI = Uri.encode(link);
            Uri uri = Uri.parse(domain + "?link=" + encodedURI + "&" +
                    "apn=" + Constants.PACKAGE_NAME + "&" +
                    "ofl=" + Constants.APP_LINK + "&" +
                    "utm_source=app&" +
                    "utm_campaign=invites");

            return FirebaseDynamicLinks.getInstance().createDynamicLink().setLongLink(uri).buildShortDynamicLink();
        }

    }
}
