/*
 * Connects VideoFragment's view fields to the views of its call screen and routes taps on the call
 * controls to the fragment's handler methods, following ButterKnife's Unbinder contract. The
 * constructor looks up each required view in the given root, casts it where the fragment field
 * needs a specific type, and attaches a debouncing click listener where a handler is bound. It
 * also keeps its own reference to every view that got a listener, so that unbind can later detach
 * those listeners. unbind is meant to run once after construction: it clears the fragment's fields
 * and the listeners, and a second call throws IllegalStateException.
 */
package cn.brimetec.chat.kit.voip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wjsm.chat.R;

public class VideoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private VideoFragment target;

  /**
   * This field and the view fields below it hold only views that received a click listener, kept
   * so unbind can remove that listener; they are separate from the fragment's own fields even
   * where the names match.
   */
  private View pipVideoView;

  private View fullscreenVideoView;

  private View minimizeImageView;

  private View acceptImageView;

  private View incomingAudioOnlyImageView;

  private View outgoingAudioOnlyImageView;

  private View connectedAudioOnlyImageView;

  private View connectedHangupImageView;

  private View outgoingHangupImageView;

  private View incomingHangupImageView;

  private View switchCameraImageView;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each view that gets both a lookup and a click listener.
    View view;
    target.rootView = Utils.findRequiredView(source, R.id.video_root_view, "field 'rootView'");
    // The picture-in-picture container is both stored on the fragment as a FrameLayout and made
    // clickable, so a tap swaps the two video feeds.
    view = Utils.findRequiredView(source, R.id.pip_video_view, "field 'pipRenderer' and method 'setSwappedFeeds'");
    target.pipRenderer = Utils.castView(view, R.id.pip_video_view, "field 'pipRenderer'", FrameLayout.class);
    pipVideoView = view;
    // ButterKnife's debouncing listener drops a click that arrives while another debounced click
    // is still being handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setSwappedFeeds();
      }
    });
    // Tapping the full-screen video shows or hides the call controls rather than swapping feeds.
    view = Utils.findRequiredView(source, R.id.fullscreen_video_view, "field 'fullscreenRenderer' and method 'toggleCallControlVisibility'");
    target.fullscreenRenderer = Utils.castView(view, R.id.fullscreen_video_view, "field 'fullscreenRenderer'", FrameLayout.class);
    fullscreenVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCallControlVisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "field 'minimizeImageView' and method 'minimize'");
    target.minimizeImageView = Utils.castView(view, R.id.minimizeImageView, "field 'minimizeImageView'", ImageView.class);
    minimizeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minimize();
      }
    });
    // These containers and text and image views are looked up by type only and get no listener, so
    // unbind only nulls them.
    target.outgoingActionContainer = Utils.findRequiredViewAsType(source, R.id.outgoingActionContainer, "field 'outgoingActionContainer'", ViewGroup.class);
    target.incomingActionContainer = Utils.findRequiredViewAsType(source, R.id.incomingActionContainer, "field 'incomingActionContainer'", ViewGroup.class);
    target.connectedActionContainer = Utils.findRequiredViewAsType(source, R.id.connectedActionContainer, "field 'connectedActionContainer'", ViewGroup.class);
    target.inviteeInfoContainer = Utils.findRequiredViewAsType(source, R.id.inviteeInfoContainer, "field 'inviteeInfoContainer'", ViewGroup.class);
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    // The accept button has no field on the fragment; it is bound only for its click handler, and
    // the reference is kept here so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.acceptImageView, "method 'accept'");
    acceptImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    view = Utils.findRequiredView(source, R.id.incomingAudioOnlyImageView, "method 'audioAccept'");
    incomingAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioAccept();
      }
    });
    // The outgoing and connected audio-only buttons share the same handler, audioCall, while the
    // incoming one calls audioAccept.
    view = Utils.findRequiredView(source, R.id.outgoingAudioOnlyImageView, "method 'audioCall'");
    outgoingAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.connectedAudioOnlyImageView, "method 'audioCall'");
    connectedAudioOnlyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.audioCall();
      }
    });
    // There is one hang-up button for each call state (connected, outgoing, incoming), and all
    // three call hangUp.
    view = Utils.findRequiredView(source, R.id.connectedHangupImageView, "method 'hangUp'");
    connectedHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.outgoingHangupImageView, "method 'hangUp'");
    outgoingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.incomingHangupImageView, "method 'hangUp'");
    incomingHangupImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hangUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.switchCameraImageView, "method 'switchCamera'");
    switchCameraImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field cleared before any other work, so a second unbind hits
    // the null check and throws instead of clearing twice.
    VideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.pipRenderer = null;
    target.fullscreenRenderer = null;
    target.minimizeImageView = null;
    target.outgoingActionContainer = null;
    target.incomingActionContainer = null;
    target.connectedActionContainer = null;
    target.inviteeInfoContainer = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.descTextView = null;
    target.durationTextView = null;

    // Removing each listener matters because every anonymous listener captures the fragment;
    // without this, the views would keep the fragment reachable after unbind.
    pipVideoView.setOnClickListener(null);
    pipVideoView = null;
    fullscreenVideoView.setOnClickListener(null);
    fullscreenVideoView = null;
    minimizeImageView.setOnClickListener(null);
    minimizeImageView = null;
    acceptImageView.setOnClickListener(null);
    acceptImageView = null;
    incomingAudioOnlyImageView.setOnClickListener(null);
    incomingAudioOnlyImageView = null;
    outgoingAudioOnlyImageView.setOnClickListener(null);
    outgoingAudioOnlyImageView = null;
    connectedAudioOnlyImageView.setOnClickListener(null);
    connectedAudioOnlyImageView = null;
    connectedHangupImageView.setOnClickListener(null);
    connectedHangupImageView = null;
    outgoingHangupImageView.setOnClickListener(null);
    outgoingHangupImageView = null;
    incomingHangupImageView.setOnClickListener(null);
    incomingHangupImageView = null;
    switchCameraImageView.setOnClickListener(null);
    switchCameraImageView = null;
  }
}
