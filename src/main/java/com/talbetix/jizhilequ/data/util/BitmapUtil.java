package com.talbetix.jizhilequ.data.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 图片压缩与上传参数
 */
public class BitmapUtil {

    /**
     * JPEG bytes, quality lowered by 10 at a time until under 500 KB (or quality 10).
     */
    public static byte[] compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.size() / 1024 > 500 && options > 10) {
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        return baos.toByteArray();
    }

    /**
     * MD5 of the bytes as 32 lower-case hex digits.
     */
    public static String md5(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * MD5 of the avatar file, the same bytes upAvatar sends.
     */
    public static String getAvatarHash(String path) {
        return md5(readFile(path));
    }

    /**
     * The avatar file as an image/jpg body (UpdateAvatarPresenter makes it the "avatar" part).
     */
    public static RequestBody upAvatar(String path) {
        return RequestBody.create(MediaType.parse("image/jpg"), readFile(path));
    }

    private static byte[] readFile(String path) {
        try (FileInputStream fis = new FileInputStream(path)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int len;
            while ((len = fis.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            return baos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
