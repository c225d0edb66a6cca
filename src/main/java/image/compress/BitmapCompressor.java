/*
 * Shrinks a Bitmap's encoded bytes toward a byte limit by trying PNG first, then JPEG at falling
 * quality.
 */
package image.compress;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap压缩到指定大小
 */
public class BitmapCompressor {


    /**
     * 将Bitmap压缩到指定大小
     * @param bitmap 原始Bitmap
     * @param maxSize 最大大小 单位Byte
     * @return 压缩后的数据，程序需要自行新建Bitmap
     */
    public static byte[] compressToSize(Bitmap bitmap, int maxSize) {
        int options = 100;
        //新建一个输出流对象
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        //先以PNG格式压缩，将压缩的数据放置于输出流中
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // If the PNG exceeds maxSize, JPEG is tried at quality 100, 90 and so on down to 20.
        // Reaching 10 breaks before encoding, so the result may still exceed maxSize.
        while (byteArrayOutputStream.toByteArray().length > maxSize) {
            if (options == 10){
                break;
            }
            byteArrayOutputStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, byteArrayOutputStream);
            options -= 10;
        }
        return byteArrayOutputStream.toByteArray();
    }

}
