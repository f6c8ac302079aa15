package com.app.evderix.util;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.app.evderix.model.Link;

import g.e.b.d.h.a.bb1;
import g.e.b.d.m.j_2;
import g.e.d.d_2;
import g.e.d.p.c;
import g.e.d.p.d.f_2;
import g.e.d.p.d.k_2;

import k.o.c.e_2;
import k.o.c.g_2;

@Keep
public final class DynamicLinkUtils {

    public static final DynamicLinkCompanion Companion = new DynamicLinkCompanion(null);
    public static final String domain = "https://links.example";

    public static final class DynamicLinkCompanion {

        public DynamicLinkCompanion(e_2 constructorMarker) {
        }

        /**
         * Needs a room to be set; each call creates a new link id and replaces the stored room
         * link.
         */
        public final j_2<c> createShortLink() {
            String linkId = Utils.INSTANCE.generateId();
            StringBuilder linkBuilder = new StringBuilder("https://links.example/param?");
            linkBuilder.append("room_id");
            linkBuilder.append('=');
            linkBuilder.append(DataUtils.INSTANCE.getRoom().getId());
            linkBuilder.append("&type=private_room_v1&");
            linkBuilder.append("link_id");
            linkBuilder.append('=');
            linkBuilder.append(linkId);

            String link = linkBuilder.toString();

            // Stored before the short link request even starts, with only the id filled in.
            DataUtils.INSTANCE.setRoomLink(new Link(linkId, "", "", "", ""));

            f_2 dynamicLinkFirebase = (f_2) bb1.E0(g.e.d.y.a.a);
            Bundle bundle = new Bundle();
            d_2.c();
            d_2 app = d_2.c();
            app.a();
            String apiKey = app.c_3.a;
            bundle.putString("apiKey", apiKey);
            Bundle bundleParameters = new Bundle();
            bundle.putBundle("parameters", bundleParameters);

            // Encoded so the inner link's ?, & and = stay inside the link parameter.
            String encodedURI = Uri.encode(link);
            g_2.b(encodedURI, "Uri.encode(link)");
            Uri uri = Uri.parse(domain + "?link=" + encodedURI + "&" +
                    "apn=" + Constants.PACKAGE_NAME + "&" +
                    "ofl=" + Constants.APP_LINK + "&" +
                    "utm_source=app&" +
                    "utm_campaign=invites");
            g_2.b(uri, "Uri.parse(\"$domain?\" + \"\u2026pp&utm_campaign=invites\")");
            bundle.putParcelable("dynamicLink", uri);

            // The apiKey comes from the default app's options; a null key fails here.
            if (bundle.getString("apiKey") == null) {
                throw new IllegalArgumentException("Missing API key. Set with setApiKey().");
            }

            Uri uri2 = (Uri) bundle.getParcelable("dynamicLink");
            // domainUriPrefix is never put in this bundle, so this passes only because dynamicLink
            // is set above.
            if (TextUtils.isEmpty(bundle.getString("domainUriPrefix")) && uri2 == null) {
                throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
            }

            k_2 linkRequest = new k_2(bundle);
            // The request is returned as is; nothing here waits for it to finish.
            j_2 task = dynamicLinkFirebase.a_4.c(1, linkRequest);
            g_2.b(task, "Firebase.dynamicLinks.cr…).buildShortDynamicLink()");

            return task;
        }

    }
}
