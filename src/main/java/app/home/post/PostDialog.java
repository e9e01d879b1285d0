package app.home.post;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorranix.currencypro.customer.grid.AutoGridView;
import com.dorranix.currencypro.main.R;
import app.imagepicker.ImagePicker;

import app.banner.adapter.BannerAdapter;
import app.base.BaseActivity;
import app.base.BaseDialogFragment;
import app.util.ExtensionsKt;
import app.util.DensityUtil;
import app.util.KeyboardAdjuster;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

public class PostDialog extends BaseDialogFragment implements PostImagesAdapter.ItemListener, View.OnClickListener {
   public HashMap _$_findViewCache;
   @Nullable
   public PostImagesAdapter adapter;
   @NotNull
   public KeyboardAdjuster keyBoardHelper;
   @NotNull
   public final PostDialog.PostCallBack postCallBack;
   @NotNull
   public Runnable recoverTvSend;
   @NotNull
   public final ImagePicker vanGogh;

   public PostDialog(@NotNull ImagePicker vanGogh, @NotNull PostDialog.PostCallBack postCallBack) {
      super();
      Intrinsics.checkParameterIsNotNull(vanGogh, "vanGogh");
      Intrinsics.checkParameterIsNotNull(postCallBack, "postCallBack");
      this.vanGogh = vanGogh;
      this.postCallBack = postCallBack;
   }

   private final void checkComment(String comment) {
      if (!StringsKt.isBlank((CharSequence)comment)) {
         TextView tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
         BaseActivity activity = this.getBaseActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
         }

         tvPublish.setTextColor(ContextCompat.getColor(activity, R.color.blue_12A9FD));
         TextView tvPublishState = (TextView)this.getCachedView(R.id.tvPublish);
         Intrinsics.checkExpressionValueIsNotNull(tvPublishState, "tvPublish");
         tvPublishState.setEnabled(true);
         TextView tvSendComment = (TextView)this.getCachedView(R.id.tvSendComment);
         activity = this.getBaseActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
         }

         tvSendComment.setTextColor(ContextCompat.getColor(activity, R.color.blue_12A9FD));
         TextView tvSendCommentState = (TextView)this.getCachedView(R.id.tvSendComment);
         Intrinsics.checkExpressionValueIsNotNull(tvSendCommentState, "tvSendComment");
         tvSendCommentState.setEnabled(true);
      } else {
         TextView tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
         BaseActivity activity = this.getBaseActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
         }

         tvPublish.setTextColor(ContextCompat.getColor(activity, R.color.gray_999));
         TextView tvPublishState = (TextView)this.getCachedView(R.id.tvPublish);
         Intrinsics.checkExpressionValueIsNotNull(tvPublishState, "tvPublish");
         tvPublishState.setEnabled(false);
         TextView tvSendComment = (TextView)this.getCachedView(R.id.tvSendComment);
         activity = this.getBaseActivity();
         if (activity == null) {
            Intrinsics.throwNpe();
         }

         tvSendComment.setTextColor(ContextCompat.getColor(activity, R.color.gray_999));
         TextView tvSendCommentState = (TextView)this.getCachedView(R.id.tvSendComment);
         Intrinsics.checkExpressionValueIsNotNull(tvSendCommentState, "tvSendComment");
         tvSendCommentState.setEnabled(false);
      }

   }

   @NotNull
   public final KeyboardAdjuster getKeyBoardHelper() {
      KeyboardAdjuster helper = this.keyBoardHelper;
      if (helper == null) {
         Intrinsics.throwUninitializedPropertyAccessException("keyBoardHelper");
      }

      return helper;
   }

   @NotNull
   public final PostDialog.PostCallBack getPostCallBack() {
      return this.postCallBack;
   }

   @NotNull
   public final Runnable getRecoverTvSend() {
      Runnable runnable = this.recoverTvSend;
      if (runnable == null) {
         Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
      }

      return runnable;
   }

   @NotNull
   public final ImagePicker getVanGogh() {
      return this.vanGogh;
   }

   public void init() {
      DensityUtil formatter = DensityUtil.Companion;
      BaseActivity activity = this.getBaseActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
      }

      EditText etComment = (EditText)this.getCachedView(R.id.etComment);
      Intrinsics.checkExpressionValueIsNotNull(etComment, "etComment");
      TextView tvTextNumTips = (TextView)this.getCachedView(R.id.tvTextNumTips);
      Intrinsics.checkExpressionValueIsNotNull(tvTextNumTips, "tvTextNumTips");
      formatter.bindLimit(activity, etComment, tvTextNumTips, "", 1000);
      EditText etCommentText = (EditText)this.getCachedView(R.id.etComment);
      Intrinsics.checkExpressionValueIsNotNull(etCommentText, "etComment");
      this.checkComment(etCommentText.getText().toString());
      // Re-enables both send buttons after a publish.
      this.recoverTvSend = (Runnable)(new Runnable() {
         @Override
         public final void run() {
            View rootView = PostDialog.this.getRootView();
            if (rootView != null) {
               TextView tvPublish = (TextView)rootView.findViewById(R.id.tvPublish);
               if (tvPublish != null) {
                  tvPublish.setEnabled(true);
               }
            }

            View sendRootView = PostDialog.this.getRootView();
            if (sendRootView != null) {
               TextView tvSendComment = (TextView)sendRootView.findViewById(R.id.tvSendComment);
               if (tvSendComment != null) {
                  tvSendComment.setEnabled(true);
               }
            }
         }
      });
      EditText etCommentInput = (EditText)this.getCachedView(R.id.etComment);
      Intrinsics.checkExpressionValueIsNotNull(etCommentInput, "etComment");
      ExtensionsKt.afterTextChanged(etCommentInput, new Function1<String, Unit>() {
         @Override
         public Unit invoke(@NotNull String it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            PostDialog.this.checkComment(it);
            TextView tvComment = (TextView)PostDialog.this.getCachedView(R.id.tvComment);
            Intrinsics.checkExpressionValueIsNotNull(tvComment, "tvComment");
            tvComment.setText((CharSequence)it);
            return Unit.INSTANCE;
         }
      });
      ((ImageView)this.getCachedView(R.id.ivSelectImage)).setOnClickListener(this);
      ((ImageView)this.getCachedView(R.id.ivSelectImageAtBottom)).setOnClickListener(this);
      ((TextView)this.getCachedView(R.id.tvPublish)).setOnClickListener(this);
      ((TextView)this.getCachedView(R.id.tvSendComment)).setOnClickListener(this);
      ((ImageView)this.getCachedView(R.id.ivClose)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            PostDialog.this.dismiss();
         }
      }));
      ((TextView)this.getCachedView(R.id.tvComment)).setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            KeyboardAdjuster.showKeyboard(PostDialog.this.getBaseActivity(), (EditText)PostDialog.this.getCachedView(R.id.etComment));
         }
      }));
   }

   public boolean isUnfinished() {
      View rootView = this.getRootView();
      EditText etComment;
      if (rootView != null) {
         etComment = (EditText)rootView.findViewById(R.id.etComment);
      } else {
         etComment = null;
      }

      StringBuilder builder = new StringBuilder();
      Object commentText;
      if (etComment != null) {
         commentText = etComment.getText();
      } else {
         commentText = null;
      }

      builder = builder.append(commentText).append(' ');
      PostImagesAdapter postAdapter = this.adapter;
      Integer imageCount;
      if (postAdapter != null) {
         imageCount = Integer.valueOf(postAdapter.getImageCount());
      } else {
         imageCount = null;
      }

      builder = builder.append(imageCount);
      Log.d(">>>>", builder.toString());
      if (etComment != null) {
         Editable text = etComment.getText();
         if (text != null && !StringsKt.isBlank((CharSequence)text)) {
            return true;
         }
      }

      postAdapter = this.adapter;
      int count;
      if (postAdapter != null) {
         count = postAdapter.getImageCount();
      } else {
         count = 0;
      }

      return count > 0;
   }

   @Override
   public int layoutRes() {
      return R.layout.dialog_post;
   }

   @Override
   public void onStart() {
      super.onStart();
      // The composer fills the window; the dialog's own size would wrap it to a sliver.
      Window window = this.getDialog() != null ? this.getDialog().getWindow() : null;
      if (window != null) {
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      }
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Dialog dialog = this.getDialog();
      Window window;
      if (dialog != null) {
         window = dialog.getWindow();
      } else {
         window = null;
      }

      FrameLayout rlPostLayer = (FrameLayout)this.getCachedView(R.id.rlPostLayer);
      EditText etComment = (EditText)this.getCachedView(R.id.etComment);
      this.keyBoardHelper = new KeyboardAdjuster(window, rlPostLayer, etComment);
      dialog = this.getDialog();
      if (dialog != null) {
         window = dialog.getWindow();
         if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
               decorView = decorView.getRootView();
               if (decorView != null) {
                  ViewTreeObserver observer = decorView.getViewTreeObserver();
                  if (observer != null) {
                     KeyboardAdjuster helper = this.keyBoardHelper;
                     if (helper == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyBoardHelper");
                     }

                     observer.addOnGlobalLayoutListener(helper);
                  }
               }
            }
         }
      }

      BaseActivity activity = this.getBaseActivity();
      if (activity == null) {
         Intrinsics.throwNpe();
      }

      this.adapter = new PostImagesAdapter(activity);
      PostImagesAdapter postAdapter = this.adapter;
      if (postAdapter != null) {
         postAdapter.setItemListener((PostImagesAdapter.ItemListener)this);
      }

      postAdapter = this.adapter;
      if (postAdapter != null) {
         ImagePicker picker = this.vanGogh;
         List<String> origins = picker.getSelectedPaths();
         Intrinsics.checkExpressionValueIsNotNull(origins, "vanGogh.getOrigins()");
         postAdapter.setImages(origins);
      }

      ((AutoGridView)this.getCachedView(R.id.autoGridView)).setAdapter(this.adapter);
      this.init();
   }

   @Override
   public void onClick(@Nullable View view) {
      if (!Intrinsics.areEqual(view, (ImageView)this.getCachedView(R.id.ivSelectImage)) && !Intrinsics.areEqual(view, (ImageView)this.getCachedView(R.id.ivSelectImageAtBottom))) {
         if (Intrinsics.areEqual(view, (TextView)this.getCachedView(R.id.tvPublish)) || Intrinsics.areEqual(view, (TextView)this.getCachedView(R.id.tvSendComment))) {
            EditText etComment = (EditText)this.getCachedView(R.id.etComment);
            Intrinsics.checkExpressionValueIsNotNull(etComment, "etComment");
            String comment = etComment.getText().toString();
            String images;
            PostImagesAdapter postAdapter = this.adapter;
            if (postAdapter != null) {
               List<String> imageList = postAdapter.getImages();
               if (imageList != null) {
                  images = CollectionsKt.joinToString(imageList, (CharSequence)",", (CharSequence)"", (CharSequence)"", -1, (CharSequence)"...", null);
                  PostCallBack callBack = this.postCallBack;
                  if (images == null) {
                     images = "";
                  }

                  callBack.onPublish(comment, images);
                  TextView tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
                  Intrinsics.checkExpressionValueIsNotNull(tvPublish, "tvPublish");
                  tvPublish.setEnabled(false);
                  tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
                  Runnable recover = this.recoverTvSend;
                  if (recover == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
                  }

                  tvPublish.removeCallbacks(recover);
                  tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
                  recover = this.recoverTvSend;
                  if (recover == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
                  }

                  tvPublish.postDelayed(recover, 1000L);
                  TextView tvSendComment = (TextView)this.getCachedView(R.id.tvSendComment);
                  Runnable sendRecover = this.recoverTvSend;
                  if (sendRecover == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
                  }

                  tvSendComment.removeCallbacks(sendRecover);
                  TextView tvSendCommentState = (TextView)this.getCachedView(R.id.tvSendComment);
                  Intrinsics.checkExpressionValueIsNotNull(tvSendCommentState, "tvSendComment");
                  tvSendCommentState.setEnabled(false);
                  return;
               }
            }

            images = null;
            PostCallBack callBack = this.postCallBack;
            String joinedImages = images;
            if (images == null) {
               joinedImages = "";
            }

            callBack.onPublish(comment, joinedImages);
            TextView tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
            Intrinsics.checkExpressionValueIsNotNull(tvPublish, "tvPublish");
            tvPublish.setEnabled(false);
            tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
            Runnable recover = this.recoverTvSend;
            if (recover == null) {
               Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
            }

            tvPublish.removeCallbacks(recover);
            tvPublish = (TextView)this.getCachedView(R.id.tvPublish);
            recover = this.recoverTvSend;
            if (recover == null) {
               Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
            }

            tvPublish.postDelayed(recover, 1000L);
            TextView tvSendComment = (TextView)this.getCachedView(R.id.tvSendComment);
            Runnable sendRecover = this.recoverTvSend;
            if (sendRecover == null) {
               Intrinsics.throwUninitializedPropertyAccessException("recoverTvSend");
            }

            tvSendComment.removeCallbacks(sendRecover);
            TextView tvSendCommentState = (TextView)this.getCachedView(R.id.tvSendComment);
            Intrinsics.checkExpressionValueIsNotNull(tvSendCommentState, "tvSendComment");
            tvSendCommentState.setEnabled(false);
         }

      } else {
         ImagePicker picker = this.vanGogh;
         picker.openMultiPicker(this.getActivity(), 9, true);
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }

   @Override
   public void onRemove(int position) {
      PostImagesAdapter postAdapter = this.adapter;
      if (postAdapter != null) {
         List<String> images = postAdapter.getImages();
         if (images != null) {
            images.remove(position);
         }
      }

      this.vanGogh.removeImage(position);
      BannerAdapter baseAdapter = this.adapter;
      if (baseAdapter != null) {
         baseAdapter.refresh();
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      KeyboardAdjuster.showKeyboardDelayed(this.getBaseActivity(), (EditText)this.getCachedView(R.id.etComment), 500L);
   }

   @Override
   public void clearCachedViews() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   public void addImage(@NotNull String url) {
      Intrinsics.checkParameterIsNotNull(url, "url");
      PostImagesAdapter postAdapter = this.adapter;
      if (postAdapter != null) {
         postAdapter.add(url);
      }

      postAdapter = this.adapter;
      if (postAdapter != null) {
         postAdapter.refresh();
      }

   }

   public void clearImage() {
      PostImagesAdapter postAdapter = this.adapter;
      if (postAdapter != null) {
         postAdapter.clear();
      }

      postAdapter = this.adapter;
      if (postAdapter != null) {
         postAdapter.refresh();
      }

   }

   public void reset() {
      View rootView = this.getRootView();
      EditText etComment;
      if (rootView != null) {
         etComment = (EditText)rootView.findViewById(R.id.etComment);
      } else {
         etComment = null;
      }

      if (etComment != null) {
         Editable text = etComment.getText();
         if (text != null) {
            text.clear();
         }
      }

      this.clearImage();
      this.vanGogh.selectedImages.clear();
   }

   @Nullable
   public final PostImagesAdapter getAdapter() {
      return this.adapter;
   }

   @Override
   public View getCachedView(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View cached = (View)this._$_findViewCache.get(id);
      View result = cached;
      if (cached == null) {
         View root = this.getView();
         if (root != null) {
            result = root.findViewById(id);
            this._$_findViewCache.put(id, result);
         } else {
            result = null;
         }
      }

      return result;
   }

   public final void setAdapter(@Nullable PostImagesAdapter adapter) {
      this.adapter = adapter;
   }

   public final void setKeyBoardHelper(@NotNull KeyboardAdjuster keyBoardHelper) {
      Intrinsics.checkParameterIsNotNull(keyBoardHelper, "<set-?>");
      this.keyBoardHelper = keyBoardHelper;
   }

   public final void setRecoverTvSend(@NotNull Runnable recoverTvSend) {
      Intrinsics.checkParameterIsNotNull(recoverTvSend, "<set-?>");
      this.recoverTvSend = recoverTvSend;
   }

   public interface PostCallBack {
      void onPublish(@NotNull String comment, @NotNull String images);
   }
}
