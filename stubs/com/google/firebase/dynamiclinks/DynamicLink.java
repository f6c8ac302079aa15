// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.DynamicLink, not served): the
// builder takes a long dynamic link (<domain uri prefix>?link=<deep link>&...) and shortens it under
// the same domain uri prefix (see FirebaseDynamicLinks).
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {

        private Uri longLink;

        Builder() {
        }

        public Builder setLongLink(Uri longLink) {
            this.longLink = longLink;
            return this;
        }

        /** Fails when no long link was set or it carries no "link" parameter. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            if (longLink == null) {
                return Tasks.forException(new IllegalArgumentException("No long link set. Set with setLongLink()."));
            }
            String deepLink = longLink.getQueryParameter("link");
            if (deepLink == null || deepLink.isEmpty()) {
                return Tasks.forException(new IllegalArgumentException("The long link " + longLink + " has no link parameter."));
            }
            String path = longLink.getPath();
            String domainUriPrefix = longLink.getScheme() + "://" + longLink.getAuthority()
                    + (path == null || path.equals("/") ? "" : path);
            final Uri shortLink = FirebaseDynamicLinks.issue(domainUriPrefix, Uri.parse(deepLink));
            final Uri previewLink = shortLink.buildUpon().appendQueryParameter("d", "1").build();
            return Tasks.forResult(new ShortDynamicLink() {
                @Override
                public Uri getShortLink() {
                    return shortLink;
                }

                @Override
                public Uri getPreviewLink() {
                    return previewLink;
                }
            });
        }
    }
}
