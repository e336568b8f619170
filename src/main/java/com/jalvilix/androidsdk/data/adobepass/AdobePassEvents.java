/*
 * Only the enum lives here; AdobePassBase implements the interface, so its subclasses name the
 * constants without qualifying them. Events missing from the list above, such as
 * EVENT_INIT_SUCCESS, have no documented extras.
 */
package com.jalvilix.androidsdk.data.adobepass;

/**
 * What the AdobePass manager reports to its listener. Extras by event: EVENT_ERROR "message";
 * EVENT_AUTHENTICATED / EVENT_NOT_AUTHENTICATED / EVENT_LOGIN_SUCCESS "status", "err_code";
 * EVENT_MVPD_ID "mvpd_id", "mvpd_name"; EVENT_NEED_MVPD_PICKER "mvpd_data" (serialized providers);
 * EVENT_NEED_LOGIN_ACTIVITY "url"; EVENT_AUTHZ_SUCCESS "token", "resource_id"; EVENT_AUTHZ_FAIL
 * "resource_id", "err_code", "err_description"; EVENT_NEW_AUTHN_METADATA "expire" (epoch ms);
 * EVENT_NEW_METADATA "tag" and its value ("zip" or "maxRating"); EVENT_LIST_AUTHORIZED_PREFLIGHT
 * "list"; EVENT_PASS_GUID "passguid".
 */
public interface AdobePassEvents {

    /**
     * Declaration order fixes each constant's ordinal(), so new events added at the end leave the
     * existing ordinals unchanged.
     */
    enum AdobePassEvent {
        EVENT_INIT_SUCCESS,
        EVENT_INIT_FAILED,
        EVENT_ERROR,
        EVENT_AUTHENTICATED,
        EVENT_NOT_AUTHENTICATED,
        EVENT_LOGIN_SUCCESS,
        EVENT_LOGIN_CANCELLED,
        EVENT_LOGGED_OUT,
        EVENT_MVPD_ID,
        EVENT_NEED_MVPD_PICKER,
        EVENT_NEED_LOGIN_ACTIVITY,
        EVENT_AUTHZ_SUCCESS,
        EVENT_AUTHZ_FAIL,
        EVENT_PASS_GUID,
        EVENT_SENDING_TRACKING_DATA,
        EVENT_NEW_AUTHN_METADATA,
        EVENT_ERROR_AUTHN_METADATA,
        EVENT_NEW_METADATA,
        EVENT_LIST_AUTHORIZED_PREFLIGHT
    }
}
