// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks.FirebaseDynamicLinks, not
// served): short links are issued by this process and kept in it (a static map from short link to
// deep link), so getDynamicLink resolves only links that this stand-in issued.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class FirebaseDynamicLinks {

    private static final String CODE_CHARACTERS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final int CODE_LENGTH = 17;

    private static FirebaseDynamicLinks instance;

    /** Short link (without query) to the deep link it stands for. */
    private static final Map<String, Uri> issuedLinks = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    /**
     * The deep link behind the short link in the intent's data; the result is null when the intent
     * carries no link or one this stand-in did not issue.
     */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        Uri deepLink = null;
        if (data != null) {
            synchronized (issuedLinks) {
                deepLink = issuedLinks.get(keyOf(data));
            }
        }
        return Tasks.forResult(deepLink != null ? new PendingDynamicLinkData(deepLink) : null);
    }

    /** Issues a new short link, domainUriPrefix + "/" + a fresh code, for deepLink. */
    static Uri issue(String domainUriPrefix, Uri deepLink) {
        synchronized (issuedLinks) {
            Uri shortLink;
            do {
                StringBuilder code = new StringBuilder(CODE_LENGTH);
                for (int i = 0; i < CODE_LENGTH; i++) {
                    code.append(CODE_CHARACTERS.charAt(random.nextInt(CODE_CHARACTERS.length())));
                }
                shortLink = Uri.parse(domainUriPrefix + "/" + code);
            } while (issuedLinks.containsKey(keyOf(shortLink)));
            issuedLinks.put(keyOf(shortLink), deepLink);
            return shortLink;
        }
    }

    /** The link without its query and fragment, so a preview link ("?d=1") finds its short link. */
    private static String keyOf(Uri link) {
        return link.buildUpon().clearQuery().fragment(null).build().toString();
    }
}
