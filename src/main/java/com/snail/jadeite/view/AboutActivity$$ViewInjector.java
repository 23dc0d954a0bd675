/*
 * Binds AboutActivity's annotated views and click handlers through ButterKnife's Finder. inject
 * first runs the base activity's binding, then looks up each required view by id, casts it into
 * the matching target field, and wires the two clickable rows to getProtocal and checkVersion.
 * reset undoes the field binding after the base reset, so inject must come before any use of these
 * fields.
 */
package com.snail.jadeite.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.snail.jadeite.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.snail.jadeite.view.AboutActivity target, Object source) {
    BaseActivity$$ViewInjector.inject(finder, target, source);    
    View view;
    // findRequiredView throws when the id is absent from source, and the description string names
    // the field or method in that error.
    view = finder.findRequiredView(source, R.id.about_version_name, "field 'aboutVersionName'");
    target.aboutVersionName = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.about_tip, "field 'aboutTip'");
    target.aboutTip = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.about_version_name_txt, "field 'aboutVersionNameTxt'");
    target.aboutVersionNameTxt = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.about_phone, "field 'aboutPhone'");
    target.aboutPhone = (TextView) view;
    
    // The looked-up view is only given a listener here, so no field is kept for it and reset has
    // nothing to clear.
    view = finder.findRequiredView(source, R.id.about_content, "method 'getProtocal'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.getProtocal();
        }
      });
    view = finder.findRequiredView(source, R.id.about_verson_check, "method 'checkVersion'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.checkVersion();
        }
      });
  }

  public static void reset(com.snail.jadeite.view.AboutActivity target) {
    BaseActivity$$ViewInjector.reset(target);
    // Only the four view fields are set to null, and the click listeners stay attached to their
    // views.
    target.aboutVersionName = null;
    target.aboutTip = null;
    target.aboutVersionNameTxt = null;
    target.aboutPhone = null;
  }
}
