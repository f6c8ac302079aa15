package com.app.evderix.util;

import androidx.annotation.Keep;

/**
 * Transfer state of a shared file; the U_ prefix marks upload states, D_ download states.
 */
@Keep
public enum Status {
    U_REST,
    D_REST,
    /**
     * UPLOADING, UPLOADED, DOWNLOADING and DOWNLOADED carry no U_/D_ prefix.
     */
    UPLOADING,
    UPLOADED,
    U_PAUSED,
    U_CANCELED,
    U_FAILED,
    DOWNLOADING,
    DOWNLOADED,
    D_PAUSED,
    D_CANCELED,
    D_FAILED
}
