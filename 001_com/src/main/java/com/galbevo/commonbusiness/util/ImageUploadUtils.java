/*
 * Builds image upload requests as RxJava streams. On subscription, each upload method assembles a
 * multipart form with a "file" part, appends shared session and device fields through
 * buildFormParts, emits the part list once and completes. flatMap then turns that list into a call
 * on BusinessApiHolder's API. The variants differ in how the image is shrunk: by Luban with a size
 * predicate, or by a single JPEG quality pass computed from a target size by compressFile or
 * compressBitmap. Nothing is sent until the returned Observable is subscribed.
 */
package com.galbevo.commonbusiness.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galbevo.commonbase.base.BaseApplication;
import com.galbevo.commonbase.entity.ResponseInfo;
import com.galbevo.commonbase.util.ImageFileUtils;
import com.galbevo.commonbase.util.DeviceUtils;
import com.galbevo.commonbase.util.NetworkUtil;
import com.galbevo.commonbase.util.SpUtil;
import com.galbevo.commonbusiness.entity.UploadImgBackBean;
import com.galbevo.commonbusiness.net.BusinessApiHolder;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class ImageUploadUtils {

    /**
     * Parsed once and shared by every request body built here.
     */
    public static final MediaType JPEG_MEDIA_TYPE = MediaType.parse("image/jpeg");

    public static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");

    public static MediaType getJpegMediaType() {
        return JPEG_MEDIA_TYPE;
    }

    /**
     * Alias of buildFormParts, used by the upload methods here and by ImageCompressTask.
     */
    public static List<MultipartBody.Part> buildParts(MultipartBody.Builder builder, String bizType, int ocrType) {
        return buildFormParts(builder, bizType, ocrType);
    }

    public static MediaType getPngMediaType() {
        return PNG_MEDIA_TYPE;
    }

    /**
     * Expects a builder that already holds the "file" part. It appends the common fields, then
     * builds the body and returns its parts, so calling it twice on one builder would add every
     * field again. Session values come from SpUtil, NetworkUtil and DeviceUtils at call time,
     * while bizType and ocrType vary per upload; ocrType is sent as its decimal string.
     */
    public static List<MultipartBody.Part> buildFormParts(MultipartBody.Builder builder, String bizType, int ocrType) {
        builder.addFormDataPart("accessToken", SpUtil.getAccessToken());
        builder.addFormDataPart("buddyNo", SpUtil.getString("BUDDY_NO"));
        builder.addFormDataPart("empNo", SpUtil.getString("EMP_NO"));
        builder.addFormDataPart("loginName", SpUtil.getString("LOGIN_NAME"));
        builder.addFormDataPart("sysSource", "Android");
        builder.addFormDataPart("channel", "App");
        builder.addFormDataPart("partnerCode", "10080");
        builder.addFormDataPart("clientIP", NetworkUtil.getClientIp());
        builder.addFormDataPart("deviceId", DeviceUtils.getDeviceId());
        builder.addFormDataPart("deviceToken", SpUtil.getString("PUSH_TOKEN"));
        // Concatenating with "" sends the text "null" if the version name is null.
        builder.addFormDataPart("appVersion", "" + DeviceUtils.getVersionName());
        builder.addFormDataPart("fileBizType", bizType);
        builder.addFormDataPart("ocrType", "" + ocrType);
        return builder.build().parts();
    }

    /**
     * Encodes the bitmap as JPEG once, picking the quality from the target size against the
     * bitmap's in-memory byte count. The output length is not checked against fileSize afterwards.
     */
    public static byte[] compressBitmap(Bitmap bitmap, long fileSize) {
        int compressRatio = 100;
        // 需要根据目标文件大小，来决定压缩的质量系数
        if (bitmap.getByteCount() > fileSize) {
            // Evaluated in double from left to right, then truncated. For example, fileSize 500000
            // and byteCount 4000000 give 400000.0 / 4000000 = 0.1, times 100 = quality 10. A very
            // small target can truncate to 0, the lowest JPEG quality.
            int v = (int) (fileSize * 0.8 / (long) bitmap.getByteCount() * 100);
            compressRatio = v > 100 ? 100 : v;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressRatio, bos);
        return bos.toByteArray();
    }

    /**
     * Like compressBitmap, but it compares the target with the file's length on disk rather than
     * decoded memory, and re-encodes the whole image at that quality.
     */
    public static byte[] compressFile(String filePath, long fileSize) {
        int compressRatio = 100;
        // 需要根据目标文件大小，来决定压缩的质量系数
        File file = new File(filePath);
        // Uses >=, so a file exactly at fileSize is also re-encoded. For example, a 3000000-byte
        // file with a 1000000 target gives 800000.0 / 3000000 * 100 = 26.67, so quality 26.
        if (file.length() >= fileSize) {
            int v = (int) (fileSize * 0.8 / file.length() * 100);
            compressRatio = v > 100 ? 100 : v;
        }
        // If the file cannot be decoded this is null, and the compress call below throws
        // NullPointerException. uploadImageCompressed catches that and passes it to onError.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressRatio, bos);
        return bos.toByteArray();
    }

    /**
     * Re-encodes the source into a temp JPEG first, so the size check and upload work on that
     * copy. If compression throws IOException, the error is passed on and nothing is sent.
     */
    public static Observable<ResponseInfo<UploadImgBackBean>> uploadImage(String filePath, String bizType, int ocrType) {
        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) throws Exception {

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                // The timestamp only seeds the temp name in the default temp directory.
                // deleteOnExit just schedules removal at VM shutdown, so the copy stays on disk
                // for the rest of the process.
                File tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg");
                tempFile.deleteOnExit();

                // 把图片写入临时文件
                Bitmap bitmap = ImageFileUtils.getBitmap(filePath);
                ImageFileUtils.saveBitmap(bitmap, tempFile.getAbsolutePath());
                // Measured on the re-encoded copy, so the size test below sees this copy's length,
                // not the caller's file.
                final long originalLength = tempFile.length();

                try {
                    File targetFile = Luban.with(BaseApplication.getInstance())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Luban passes the path it loaded, here the temp copy, so this
                                    // decodes that copy again just to read its dimensions.
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (bitmap == null) {
                                        return false;
                                    }
                                    int h = bitmap.getHeight();
                                    int w = bitmap.getWidth();
                                    if (ocrType == 1) {
                                        // 1024 * 2050 is 2099200 bytes, slightly above 2 MiB
                                        // (2097152). This limit is fixed here, unlike the maxSize
                                        // argument of the other Luban variants.
                                        if (h > 4096 || w > 4096 || originalLength > 1024 * 2050) { //2M压缩
                                            return true;
                                        }
                                    } else {
                                        // For ocrType values other than 1, dimensions are ignored
                                        // and only the copy's length decides.
                                        if (originalLength > 1024 * 2050) { //2M压缩
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            })
                            .load(tempFile)
                            .get()
                            .get(0);
                    Logger.d("=== 压缩后大小 %s", targetFile.length());
                    // The form file name is the temp file's generated name, not the name of the
                    // caller's file.
                    builder.addFormDataPart("file", tempFile.getName(), RequestBody.create(getJpegMediaType(), targetFile));

                } catch (IOException err) {
                    err.printStackTrace();
                    e.onError(err);
                    return;
                }

                // Reached only when compression succeeded, because the IOException branch returns
                // before this.
                e.onNext(buildParts(builder, bizType, ocrType));

                e.onComplete();
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
            @Override
            public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                // uploadOcrImage is called only here. The other file uploads post to uploadImage,
                // and the hand-writing upload posts to checkImageSign.
                return BusinessApiHolder.getApi().uploadOcrImage(parts);
            }
        });
    }

    /**
     * Same flow as uploadImage, but it compresses the caller's file directly instead of a temp
     * copy, and takes the limit as maxSize. The 4096 px side check applies whatever ocrType is;
     * here ocrType is only forwarded as a form field.
     */
    public static Observable<ResponseInfo<UploadImgBackBean>> uploadImageLuban(String filePath, long maxSize, String bizType, int ocrType) {
        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) throws Exception {

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File srcFile = new File(filePath);
                final long originalLength = srcFile.length();

                try {
                    File targetFile = Luban.with(BaseApplication.getInstance())
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                                    if (bitmap == null) {
                                        return false;
                                    }
                                    int h = bitmap.getHeight();
                                    int w = bitmap.getWidth();
                                    // Either side above 4096 px, or an original length over
                                    // maxSize, triggers compression. For example, a 3000 x 5000
                                    // image is compressed even when its file is under maxSize.
                                    if (h > 4096 || w > 4096 || originalLength > maxSize) { //压缩
                                        return true;
                                    }
                                    return false;
                                }
                            })
                            .load(srcFile)
                            .get()
                            .get(0);
                    Logger.d("=== 压缩后大小 %s", targetFile.length());
                    // The part keeps the caller's file name, although the bytes may come from
                    // Luban's output file.
                    builder.addFormDataPart("file", srcFile.getName(), RequestBody.create(getJpegMediaType(), targetFile));

                } catch (IOException err) {
                    err.printStackTrace();
                    e.onError(err);
                    return;
                }

                e.onNext(buildParts(builder, bizType, ocrType));

                e.onComplete();
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
            @Override
            public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                return BusinessApiHolder.getApi().uploadImage(parts);
            }
        });
    }

    /**
     * Same request as uploadImageLuban, but built by the reusable ImageCompressTask, whose filter
     * applies the 4096 px check only when ocrType is 1.
     */
    public static Observable<ResponseInfo<UploadImgBackBean>> uploadImageWithSource(String filePath, String bizType, int ocrType, long maxSize) {
        return Observable.create(new ImageCompressTask(filePath, ocrType, maxSize, bizType))
                .flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
                    @Override
                    public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                        return BusinessApiHolder.getApi().uploadImage(parts);
                    }
                });
    }

    /**
     * Skips Luban. A file at or above fileSize is re-encoded once by compressFile, and a smaller
     * one is sent unchanged. Both go out labelled image/png, and ocrType is fixed at 0.
     */
    public static Observable<ResponseInfo<UploadImgBackBean>> uploadImageCompressed(String filePath, String bizType, long fileSize) {
        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) {

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                File file = new File(filePath);
                Logger.d("=== 压缩前大小 %s", file.length());
                try {
                    if (file.length() >= fileSize) {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(getPngMediaType(), compressFile(filePath, fileSize)));
                    } else {
                        builder.addFormDataPart("file", file.getName(), RequestBody.create(getPngMediaType(), file));
                    }

                } catch (Exception err) {
                    err.printStackTrace();
                    e.onError(err);
                    return;
                }
                // onComplete follows, so the stream ends once the flatMapped request finishes.
                e.onNext(buildParts(builder, bizType,0));
                e.onComplete();
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo<UploadImgBackBean>>>() {
            @Override
            public Observable<ResponseInfo<UploadImgBackBean>> apply(List<MultipartBody.Part> parts) throws Exception {
                return BusinessApiHolder.getApi().uploadImage(parts);
            }
        });
    }

    /**
     * Uploads an in-memory bitmap rather than a file, naming it handWrite.jpg and posting it to
     * checkImageSign. The returned Observable is raw, typed only through the flatMap to
     * ResponseInfo.
     */
    public static Observable uploadHandWrite(final Bitmap bitmap, String bizType, long fileSize) {

        return Observable.create(new ObservableOnSubscribe<List<MultipartBody.Part>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) {

                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                try {
                    // Runs on subscription, not when uploadHandWrite is called, so the captured
                    // bitmap is read at that later time.
                    builder.addFormDataPart("file", "handWrite.jpg", RequestBody.create(getJpegMediaType(), compressBitmap(bitmap, fileSize)));
                } catch (Exception err) {
                    err.printStackTrace();
                    e.onError(err);
                    return;
                }

                e.onNext(buildParts(builder, bizType, 0));
                e.onComplete();
            }
        }).flatMap(new Function<List<MultipartBody.Part>, Observable<ResponseInfo>>() {
            @Override
            public Observable<ResponseInfo> apply(List<MultipartBody.Part> parts) throws Exception {
                return BusinessApiHolder.getApi().checkImageSign(parts);
            }
        });
    }

}
