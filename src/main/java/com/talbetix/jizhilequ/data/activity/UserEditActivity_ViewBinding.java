/*
 * Connects the views of UserEditActivity's layout to its fields, and sends clicks on the avatar,
 * the two gender options, the birthday and the save view to the activity's onViewClicked. The
 * constructor looks up each id under the source view and casts it to the field's type; a missing
 * id or a wrong type throws. It keeps each clickable view so that unbind can remove that view's
 * listener. unbind clears the activity's fields and these listeners, and it throws if it is called
 * a second time.
 */
package com.talbetix.jizhilequ.data.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talbetix.jizhilequ.R;
import com.talbetix.jizhilequ.data.view.CircleImageView;

public class UserEditActivity_ViewBinding implements Unbinder {
  private UserEditActivity target;

  private View avatarView;
  private View clickGenderOneView;
  private View clickGenderTwoView;
  private View clickBirthdayView;
  private View clickSaveView;

  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // The one-argument form binds against the window's decor view, so the activity's content view
    // must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onViewClicked'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", CircleImageView.class);
    avatarView = view;
    // The debouncing listener stops one quick double tap from calling onViewClicked twice. All
    // five clickable views share that handler, and the view passed in is what tells their clicks
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_gender_one, "field 'clickGenderOne' and method 'onViewClicked'");
    target.clickGenderOne = Utils.castView(view, R.id.click_gender_one, "field 'clickGenderOne'", TextView.class);
    clickGenderOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_gender_two, "field 'clickGenderTwo' and method 'onViewClicked'");
    target.clickGenderTwo = Utils.castView(view, R.id.click_gender_two, "field 'clickGenderTwo'", TextView.class);
    clickGenderTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edNick takes no click handler, so only the field is bound and no view reference is kept for
    // unbind.
    target.edNick = Utils.findRequiredViewAsType(source, R.id.ed_nick, "field 'edNick'", EditText.class);
    view = Utils.findRequiredView(source, R.id.click_birthday, "field 'clickBirthday' and method 'onViewClicked'");
    target.clickBirthday = Utils.castView(view, R.id.click_birthday, "field 'clickBirthday'", TextView.class);
    clickBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.click_save, "field 'clickSave' and method 'onViewClicked'");
    target.clickSave = Utils.castView(view, R.id.click_save, "field 'clickSave'", TextView.class);
    clickSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means any later call fails at the check above instead
    // of running unbind on a view that is already cleared.
    this.target = null;

    target.avatar = null;
    target.clickGenderOne = null;
    target.clickGenderTwo = null;
    target.edNick = null;
    target.clickBirthday = null;
    target.clickSave = null;

    // Each listener holds the activity through the captured target, so removing the listeners lets
    // the destroyed activity be freed.
    avatarView.setOnClickListener(null);
    avatarView = null;
    clickGenderOneView.setOnClickListener(null);
    clickGenderOneView = null;
    clickGenderTwoView.setOnClickListener(null);
    clickGenderTwoView = null;
    clickBirthdayView.setOnClickListener(null);
    clickBirthdayView = null;
    clickSaveView.setOnClickListener(null);
    clickSaveView = null;
  }
}
