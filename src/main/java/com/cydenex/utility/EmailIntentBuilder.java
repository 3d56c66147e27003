/*
 * Builds a mail compose request by chaining calls: from() keeps the context, to(), subject() and
 * body() each overwrite one field and return the same builder, and start() turns the fields into a
 * SENDTO intent and launches it. Fields that are never set stay empty strings.
 */
package com.cydenex.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app with a message to send (recipient, subject, text).
 */
public class EmailIntentBuilder {
    private final Context context;
    private String to = "";
    private String subject = "";
    private String body = "";

    private EmailIntentBuilder(Context context) {
        this.context = context;
    }

    public static EmailIntentBuilder from(Context context) {
        return new EmailIntentBuilder(context);
    }

    public EmailIntentBuilder to(String address) {
        to = address;
        return this;
    }

    public EmailIntentBuilder subject(String subject) {
        this.subject = subject;
        return this;
    }

    public EmailIntentBuilder body(String body) {
        this.body = body;
        return this;
    }

    /** False when no app can send mail. */
    public boolean start() {
        // The recipient is percent-encoded so that characters such as '?' or '&' stay part of the
        // address in the mailto URI instead of starting a query.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking first avoids the ActivityNotFoundException that startActivity would throw when
        // no app handles mailto.
        if (intent.resolveActivity(context.getPackageManager()) == null) return false;
        context.startActivity(intent);
        return true;
    }
}
