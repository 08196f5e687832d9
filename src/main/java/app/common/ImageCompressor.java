/*
 * Turns a content or file Uri into a small, upright bitmap. It resolves the Uri to a file path
 * through the content resolver, reads only the image bounds, and fits the size into 512x512 while
 * keeping the aspect ratio. It then decodes with a power-free sample divisor, draws the result
 * scaled onto a bitmap of exactly that size, and rotates it by the file's EXIF orientation. The
 * context passed to the constructor is used for every content resolver query; the other public
 * fields are never read here.
 */
package app.common;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class ImageCompressor {

    public Context context;
    public File imageFile;
    public Uri imageUri;
    public String imagePath;


    public ImageCompressor(Context context) {
        this.context = context;
    }

    /**
     * Returns the image scaled down to at most 512x512 and turned upright, or null when the file
     * cannot be decoded.
     */
    public final Bitmap CompressImageFromUri(Uri contentUri) {

        // This first lookup fills FilePath from the DATA column, or from the Uri's own path when
        // the resolver returns no cursor; the decode below uses orgPicturePath instead.
        String FilePath = "";
        Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            FilePath = cursor.getString(column_index);
            cursor.close();
        } else
            FilePath = contentUri.getPath();

        // full path of the original image
        String orgPicturePath = "";

        Uri imageOrgUri = Uri.parse(contentUri.toString());

        // A null cursor means the Uri is not served by a provider, for example a file Uri, so its
        // path is used directly.
        cursor = context.getContentResolver().query(imageOrgUri, null, null, null, null);

        if (cursor == null) {
            orgPicturePath = imageOrgUri.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            orgPicturePath = cursor.getString(idx);
        }


        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns null and only fills outWidth and
        // outHeight, so the size can be worked out without loading any pixels.
        options.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(orgPicturePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        float imgRatio = (float) actualWidth / (float) actualHeight;
        float maxRatio = 512 / 512;
        // Images already within 512 in both directions keep their size. Example: 4000x3000 has a
        // ratio of 1.33, so the width becomes 512 and the height (int)(0.128 * 3000) = 384.
        if (actualHeight > 512 || actualWidth > 512) {
            // max Height and width values of the compressed image is taken as 512x512
            if (imgRatio < maxRatio) {
                // Taller than wide: the height is pinned to 512 and the width shrinks by the same
                // factor.
                imgRatio = (float) 512 / (float) actualHeight;
                actualWidth = (int) (imgRatio * actualWidth);
                actualHeight = 512;
            } else if (imgRatio > maxRatio) {
                // Wider than tall: the width is pinned to 512 and the height shrinks by the same
                // factor.
                imgRatio = (float) 512 / (float) actualWidth;
                actualHeight = (int) (imgRatio * actualHeight);
                actualWidth = 512;
            } else {
                actualHeight = 512;
                actualWidth = 512;
            }
        }
// setting inSampleSize value allows to load a scaled down version of the original image
        int scaleDivide = 1;
        // The divisor is the smaller of the two rounded ratios. For 4000x3000 to 512x384, both are
        // round(7.81) = 8, so the decode yields about 500x375.
        if (options.outHeight > actualHeight || options.outWidth > actualWidth) {
            final int heightRatio = Math.round((float) options.outHeight / (float) actualHeight);
            final int widthRatio = Math.round((float) options.outWidth / (float) actualWidth);
            scaleDivide = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = options.outHeight * options.outWidth;
        final float totalReqPixelsCap = actualHeight * actualWidth * 2;
        // Raises the divisor until the decoded pixel count is at most twice the target's. For the
        // example, 12,000,000 / 64 = 187,500, which is below 2 * 512 * 384 = 393,216, so 8 stays.
        // For images that were not shrunk the cap is twice their own size, so the divisor stays 1.
        while (totalPixels / (scaleDivide * scaleDivide) > totalReqPixelsCap) {
            scaleDivide++;
        }
          // change this value to adjust the qulity of image depends of it's dimensions
        options.inSampleSize = scaleDivide;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];

        try {
            // An OutOfMemoryError is printed and leaves bmp null from the bounds pass, so the
            // method then returns null.
            bmp = BitmapFactory.decodeFile(orgPicturePath, options);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        if (bmp == null) return null;
        Bitmap AutoCompressBitmap = null;
        try {
            AutoCompressBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError exception) {
            exception.printStackTrace();
        }
        // After the full decode, outWidth and outHeight hold the sampled size, for example
        // 500x375. The ratios 512/500 and 384/375, both 1.024, therefore stretch the sampled
        // bitmap to fill the target exactly.
        float ratioX = actualWidth / (float) options.outWidth;
        float ratioY = actualHeight / (float) options.outHeight;
        float middleX = actualWidth / 2.0f;
        float middleY = actualHeight / 2.0f;
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        Canvas canvas = new Canvas(AutoCompressBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is drawn centred on the middle point, and the matrix scales about that same
        // point. With filtering on, the upscale is smoothed.
        canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
        ExifInterface exif;
         // rotate image to the right angle
        try {
            exif = new ExifInterface(orgPicturePath);
            // Only the 90, 180 and 270 orientations add a rotation. Any other value, including a
            // missing tag, leaves the identity matrix, so the copy below keeps the image as it is.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // A 90 or 270 degree rotation swaps the dimensions, for example 512x384 becomes
            // 384x512. If reading the EXIF data throws IOException, the unrotated bitmap is
            // returned.
            AutoCompressBitmap = Bitmap.createBitmap(AutoCompressBitmap, 0, 0,
                    AutoCompressBitmap.getWidth(), AutoCompressBitmap.getHeight(),
                    matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return AutoCompressBitmap;
    }
}
