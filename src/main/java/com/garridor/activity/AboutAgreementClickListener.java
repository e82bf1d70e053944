/*
 * Opens the in-app web view on the agreement page when the bound view is clicked, passing the
 * owning AboutActivity as the context.
 */
package com.garridor.activity;

import android.view.View;
import com.garridor.config.AppConstants;

class AboutAgreementClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutAgreementClickListener(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    // The URL is whatever AppConstants.hostUrl returns for the given base, with the agreement page
    // path appended.
    WebViewActivity.startWebView(this.activity, AppConstants.hostUrl("http://www.videoapp.example") + "/share/pages/agreement/index.html");
  }
}
