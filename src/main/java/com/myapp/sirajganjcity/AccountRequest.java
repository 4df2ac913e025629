/*
 * Sends an account form as a POST to the URL held in a string resource and reads the JSON reply.
 * The params map goes out as the form body. When the reply's status is "success", the caller's
 * callback gets the parsed object. Errors that carry an HTTP status are told apart from timeouts
 * and other network failures. Each call builds its own Volley request queue, and the callbacks run
 * on the main thread against the given activity.
 */
package com.myapp.sirajganjcity;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one of the account forms (registration, login, profile, password) and reads the
 * {"status", "message"} reply: the server's message is shown as a toast, and a "success" reply is
 * handed to the caller.
 */
class AccountRequest {

    /**
     * May throw JSONException, for example when a success reply lacks a key the caller reads. That
     * exception lands in the same catch as a bad reply, so the user sees "Error parsing response."
     * after the server's message.
     */
    interface OnSuccess {
        void onSuccess(JSONObject reply) throws JSONException;
    }

    /**
     * urlId is a string resource id, not a URL; params is sent as given.
     */
    static void post(Activity activity, int urlId, Map<String, String> params, OnSuccess onSuccess) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, activity.getString(urlId),
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A reply with no "status" key throws here and falls into the parse-error
                        // toast. Any value other than "success" counts as failure.
                        boolean success = jsonObject.getString("status").equals("success");
                        // The fallback follows the outcome: {"status":"success"} with no message
                        // shows "Done.", and {"status":"error"} shows "Request failed.".
                        String message = jsonObject.optString("message", success ? "Done." : "Request failed.");
                        // Shown before the callback, so the message still appears when the
                        // callback finishes the activity.
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                        if (success) {
                            onSuccess.onSuccess(jsonObject);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error parsing response.", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    // Errors that carry a server reply report its code, for example "Server error:
                    // 500". Only errors without a reply are split into timeout and other network
                    // failures.
                    if (error.networkResponse != null) {
                        Toast.makeText(activity, "Server error: " + error.networkResponse.statusCode, Toast.LENGTH_SHORT).show();
                    } else if (error instanceof TimeoutError) {
                        Toast.makeText(activity, "Request timed out. Please try again.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Network error. Please check your internet connection.", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };

        // A profile picture goes up as Base64 text, so each attempt gets more time than Volley's
        // default.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(activity).add(stringRequest);
    }
}
