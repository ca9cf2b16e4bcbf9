/*
 * Full-screen viewer for one stored image whose name and path arrive as intent extras. initData
 * checks the package name, reads the file, hashes a fixed key string with SHA-256 and passes both
 * to CryptoUtils.decrypt. If that returns bytes, it decodes a bitmap, first with a sample size
 * bounded by the GL maximum texture size and then at full size as a fallback, and either shows it
 * through Glide or reveals an out-of-memory message. getBinding builds the layout whose buttons
 * initListener wires to handlers, and ServiceLookup resolves the view-model delegate.
 */
package com.DalbeNia.lock.password.applocker.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.DalbeNia.lock.password.applocker.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;

import base.BaseActivity;
import databinding.ActivityShowImageBinding;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import listener.BackClickListener;
import listener.CircleClickListener;
import listener.DeleteClickListener;
import listener.LockClickListener;
import listener.ShowImageDismissListener;
import me.grantland.widget.AutofitTextView;
import model.ImageInfo;
import ui.ConfirmDialog;
import ui.ImageHelper;
import utils.CryptoUtils;
import utils.ScreenUtils;

public final class ShowImage extends BaseActivity {

    public static final int DEFAULT_FLAG = 0;

    public ImageHelper helper;

    /**
     * Set only by showConfirmDialog, so it stays null until that helper has run once.
     */
    public ConfirmDialog dialog;

    public String imageName;

    /**
     * imageName and imagePath are filled from the KEY_IMAGE_NAME and KEY_IMAGE_PATH extras in
     * initData, and imageInfo is built from the same two values.
     */
    public String imagePath;

    public ImageInfo imageInfo;

    /**
     * Wraps a ServiceLookup bound to this activity, whose invoke() returns the AppViewModel.
     */
    public final Lazy imageViewModel = LazyKt.lazy(new ServiceLookup(this));

    /**
     * The package name initData requires before it shows anything; any mismatch finishes the
     * activity.
     */
    public String expectedPackageName;

    public ShowImage() {
        // The Base64 text is turned into bytes here and then into a String with the charset
        // Charsets.UTF_8.
        byte[] decoded = Base64.decode("Y29tLlNtYXJ0X1N0dWRpb19TbWQubG9jay5wYXNzd29yZC5hcHBsb2NrZXI=", 0);
        expectedPackageName = new String(decoded, Charsets.UTF_8);
    }

    /**
     * Static and given the activity explicitly; it stores the new dialog in the activity's field
     * before showing it, so later code can reach the same instance.
     */
    public static final void showConfirmDialog(ShowImage showImage) {
        ConfirmDialog dialog = new ConfirmDialog(showImage);
        showImage.dialog = dialog;
        dialog.setCancelable(false);
        // FEATURE_NO_TITLE is requested before show(), as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        // The listener is attached after show() through the field; the null check always passes
        // because the field was assigned a few lines above.
        Dialog dialog2 = showImage.dialog;
        if (dialog2 != null) {
            dialog2.setOnDismissListener(new ShowImageDismissListener(showImage));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void initView() {
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public final void initListener() {
        ((ActivityShowImageBinding) requireBinding()).icDelete.setOnClickListener(new DeleteClickListener(this, 1));
        ((ActivityShowImageBinding) requireBinding()).icLock.setOnClickListener(new LockClickListener(this, 1));
        ((ActivityShowImageBinding) requireBinding()).icCircleFill.setOnClickListener(new CircleClickListener(this, 2));
        ((ActivityShowImageBinding) requireBinding()).icBackShowImage.setOnClickListener(new BackClickListener(this, 1));
    }

    @Override
    public final void initData() {
        try {
            // The comparison must succeed before any extras or files are read; otherwise the else
            // branch calls finish() and nothing is loaded.
            if (Intrinsics.areEqual(expectedPackageName, getPackageName())) {
                setFullScreen(this);
                ((ActivityShowImageBinding) requireBinding()).showImage.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
                imageName = getIntent().getStringExtra("KEY_IMAGE_NAME");
                imagePath = getIntent().getStringExtra("KEY_IMAGE_PATH");
                Intrinsics.checkNotNull(imageName);
                Intrinsics.checkNotNull(imagePath);
                imageInfo = new ImageInfo(imageName, imagePath);
                ((ActivityShowImageBinding) requireBinding()).namrImage.setText(imageName);
                String path = imagePath;
                // A null path skips all loading, so the error view keeps its layout default.
                if (path != null) {
                    File file = new File(path);
                    byte[] fileBytes;
                    // A path that is neither a file nor a directory gives null bytes, which are
                    // still passed to CryptoUtils.decrypt.
                    if (!file.isFile() && !file.isDirectory()) {
                        fileBytes = null;
                    } else {
                        InputStream fileInputStream = new FileInputStream(file);
                        try {
                            // File length is cast to int and one read() fills the buffer; an
                            // OutOfMemoryError while allocating leaves fileBytes null instead of
                            // failing.
                            int size = (int) file.length();
                            try {
                                fileBytes = new byte[size];
                                fileInputStream.read(fileBytes);
                            } catch (OutOfMemoryError e) {
                                fileBytes = null;
                            }
                        } catch (Throwable e) {
                            // CloseableKt.closeFinally receives the stream and the thrown error here, and on the
                            // normal path it receives the stream with null, so both exits go
                            // through it.
                            CloseableKt.closeFinally(fileInputStream, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(fileInputStream, null);
                    }
                    byte[] keyHash;
                    // The fixed key string is encoded as UTF-8 and hashed with SHA-256, giving a
                    // 32-byte digest that is then Base64-encoded as the key argument; any
                    // exception leaves the hash null.
                    try {
                        Charset charset = Charset.forName("UTF-8");
                        byte[] keyBytes = "YOUR_SECRET_KEY".getBytes(charset);
                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                        digest.update(keyBytes, 0, keyBytes.length);
                        keyHash = digest.digest();
                    } catch (Exception e) {
                        e.printStackTrace();
                        keyHash = null;
                    }
                    String key = Base64.encodeToString(keyHash, Base64.DEFAULT);
                    // This first decrypted result decides whether anything is shown: null skips
                    // display entirely, and non-null is later the full-size fallback source.
                    byte[] decrypted = CryptoUtils.decrypt(key, path, fileBytes);
                    if (decrypted != null) {
                        String imageFilePath = imagePath;
                        Intrinsics.checkNotNull(imageFilePath);
                        Bitmap bitmap = null;
                        // read and decrypt the file again, decoding with a sample size fitting the GL texture limit
                        try {
                            File imageFile = new File(imageFilePath);
                            byte[] imageBytes;
                            if (!imageFile.isFile() && !imageFile.isDirectory()) {
                                imageBytes = null;
                            } else {
                                InputStream imageStream = new FileInputStream(imageFile);
                                try {
                                    int size = (int) imageFile.length();
                                    try {
                                        imageBytes = new byte[size];
                                        imageStream.read(imageBytes);
                                    } catch (OutOfMemoryError e) {
                                        imageBytes = null;
                                    }
                                } catch (Throwable e) {
                                    CloseableKt.closeFinally(imageStream, e);
                                    throw e;
                                }
                                CloseableKt.closeFinally(imageStream, null);
                            }
                            byte[] imageKeyHash;
                            try {
                                Charset charset = Charset.forName("UTF-8");
                                byte[] keyBytes = "YOUR_SECRET_KEY".getBytes(charset);
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                digest.update(keyBytes, 0, keyBytes.length);
                                imageKeyHash = digest.digest();
                            } catch (Exception e) {
                                e.printStackTrace();
                                imageKeyHash = null;
                            }
                            String imageKey = Base64.encodeToString(imageKeyHash, Base64.DEFAULT);
                            byte[] imageData = CryptoUtils.decrypt(imageKey, imageFilePath, imageBytes);
                            int[] textureSize = new int[1];
                            // Reads the device's maximum texture dimension so the sampled decode
                            // below stays within what the GL renderer can draw.
                            GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, textureSize, 0);
                            int maxTextureSize = textureSize[0];
                            if (imageData != null) {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inJustDecodeBounds is set and the bounds of imageData are decoded,
                                // so outWidth and outHeight can size the sample.
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                                int width = options.outWidth;
                                int height = options.outHeight;
                                int sampleSize;
                                // Halve both sides, then double sampleSize while either half
                                // divided by it is still at least the limit; with a 4096 limit and
                                // 10000x6000 bounds the halves are 5000x3000, 5000/1 is at least
                                // 4096, 5000/2 is 2500, so sampleSize ends at 2.
                                if (height > maxTextureSize || width > maxTextureSize) {
                                    int halfHeight = height / 2;
                                    int halfWidth = width / 2;
                                    for (sampleSize = 1; halfWidth / sampleSize >= maxTextureSize || halfHeight / sampleSize >= maxTextureSize; sampleSize *= 2) {
                                    }
                                } else {
                                    sampleSize = 1;
                                }
                                // inJustDecodeBounds must be cleared again or decodeByteArray
                                // would return no pixels.
                                options.inSampleSize = sampleSize;
                                options.inJustDecodeBounds = false;
                                try {
                                    bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
                                } catch (OutOfMemoryError e) {
                                    // not enough memory; bitmap stays null
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in the sampled path is only logged; bitmap stays null
                            // and the full-size fallback below runs.
                            e.printStackTrace();
                        }
                        // Fallback decodes the first decrypted bytes at full size with default
                        // options.
                        if (bitmap == null) {
                            try {
                                bitmap = BitmapFactory.decodeByteArray(decrypted, 0, decrypted.length, new BitmapFactory.Options());
                            } catch (OutOfMemoryError e) {
                                // not enough memory; bitmap stays null
                            }
                        }
                        // A null bitmap at this point means both decodes failed, so the
                        // out-of-memory message is shown in place of the image.
                        if (bitmap == null) {
                            TextView errorText = ((ActivityShowImageBinding) requireBinding()).error;
                            String string = getString(R.string.can_t_open_because_memory_is_not_enough);
                            // the resource holds literal "\n" sequences; turn them into line breaks
                            int index = StringsKt.indexOf(string, "\\n", 0, false);
                            if (index >= 0) {
                                // Each two-character "\n" shrinks to one character, so the
                                // original length minus 2 plus 1 is enough capacity for one
                                // replacement; a negative value is reported as OutOfMemoryError.
                                int capacity = string.length() - 2 + 1;
                                if (capacity < 0) {
                                    throw new OutOfMemoryError();
                                }
                                StringBuilder sb = new StringBuilder(capacity);
                                int start = 0;
                                do {
                                    // The loop treats the returned index as the start of the next
                                    // two-character sequence: the text before it plus a real line
                                    // break is appended and scanning resumes two characters later.
                                    // For "A\nB" the index is 1, "A" and a break are appended,
                                    // start becomes 3, no further match is found, and "B" is
                                    // appended after the loop.
                                    sb = sb.append(string, start, index).append("\n");
                                    start = index + 2;
                                    if (index >= string.length()) {
                                        break;
                                    }
                                    index = StringsKt.indexOf(string, "\\n", start, false);
                                } while (index > 0);
                                string = sb.append(string, start, string.length()).toString();
                            }
                            errorText.setText(string);
                            View errorView = ((ActivityShowImageBinding) requireBinding()).error;
                            // On success the branch below uses GONE, so only one of error and
                            // image is seen.
                            errorView.setVisibility(View.VISIBLE);
                        } else {
                            View errorView = ((ActivityShowImageBinding) requireBinding()).error;
                            errorView.setVisibility(View.GONE);
                            // Glide builds a Drawable request from the decoded bitmap, applies
                            // options built with DiskCacheStrategy.NONE, and targets the image view
                            // from the binding.
                            Glide.with(this).load(bitmap)
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                                    .into(((ActivityShowImageBinding) requireBinding()).image);
                        }
                    }
                }
            } else {
                finish();
            }
        } catch (Throwable undeclared) {
            // Rethrows any Throwable, including checked exceptions from file I/O, without wrapping
            // it, so initData needs no throws clause.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final ViewBinding getBinding() {
        // Inflated without a parent; the root view is later cast to ConstraintLayout as the
        // binding's root.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_show_image, null, false);

        // id always holds the ID being checked, so when a lookup returns null the loop of checks
        // stops and the message below names the first missing view.
        int id = R.id.banner;
        FrameLayout nativeContainer = (FrameLayout) ViewBindings.findChildViewById(view, R.id.banner);
        if (nativeContainer != null) {
            id = R.id.banner_container;
            View bannerLayout = ViewBindings.findChildViewById(view, R.id.banner_container);
            if (bannerLayout != null) {
                id = R.id.error;
                AppCompatTextView error = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error);
                if (error != null) {
                    id = R.id.ic_back_show_image;
                    ImageView ic_back_show_image = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_back_show_image);
                    if (ic_back_show_image != null) {
                        id = R.id.ic_circle_fill;
                        ImageView ic_circle_fill = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_circle_fill);
                        if (ic_circle_fill != null) {
                            id = R.id.ic_delete;
                            ImageView ic_delete = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_delete);
                            if (ic_delete != null) {
                                id = R.id.ic_lock;
                                ImageView ic_lock = (ImageView) ViewBindings.findChildViewById(view, R.id.ic_lock);
                                if (ic_lock != null) {
                                    id = R.id.image;
                                    ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                                    if (image != null) {
                                        id = R.id.layout_btn;
                                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_btn);
                                        if (linearLayout != null) {
                                            id = R.id.namr_image;
                                            AutofitTextView namr_image = (AutofitTextView) ViewBindings.findChildViewById(view, R.id.namr_image);
                                            if (namr_image != null) {
                                                id = R.id.show_image;
                                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.show_image);
                                                if (constraintLayout != null) {
                                                    return new ActivityShowImageBinding((ConstraintLayout) view, nativeContainer, bannerLayout, error, ic_back_show_image, ic_circle_fill, ic_delete, ic_lock, image, namr_image, constraintLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required view was null; the resource name comes from the ID that
        // failed.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as-is; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
