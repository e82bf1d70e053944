/*
 * Click handler that starts WelcomeActivity from the about page, tagging the intent with a "from"
 * extra of "about_page"; the clicked view is not checked, so any view it is attached to triggers
 * it.
 */
package com.garridor.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("from","about_page");
        intent.setClass(this.activity.getApplicationContext(), WelcomeActivity.class);
        this.activity.startActivity(intent);
    }
}
