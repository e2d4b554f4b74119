/*
 * Builds the multipart body for one image upload when subscribed. It measures the source file and
 * has Luban compress it through CompressSizeFilter, which reads this task's ocrType and maxSize,
 * then attaches the result as the "file" part. The shared form fields from
 * ImageUploadUtils.buildParts are added, and the list is emitted once.
 * ImageUploadUtils.uploadImageWithSource hands this task to Observable.create and flatMaps the
 * parts into the upload call.
 */
package com.galbevo.commonbusiness.util;

import com.galbevo.commonbase.base.BaseApplication;
import com.orhanobut.logger.Logger;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import top.zibin.luban.Luban;

public class ImageCompressTask implements ObservableOnSubscribe<List<MultipartBody.Part>> {

    public final long maxSize;
    public final int ocrType;
    public final String filePath;
    public final String bizType;

    public ImageCompressTask(String filePath, int ocrType, long maxSize, String bizType) {
        this.filePath = filePath;
        this.ocrType = ocrType;
        this.maxSize = maxSize;
        this.bizType = bizType;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MultipartBody.Part>> e) throws Exception {

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File srcFile = new File(filePath);
        // Read before compression and passed to CompressSizeFilter, which compares this length
        // with maxSize. File.length returns 0 for a missing file, so such a file never counts as
        // over the limit.
        final long originalLength = srcFile.length();

        try {
            // If this throws IOException, the error is printed and passed to the emitter, and no
            // parts are emitted.
            File targetFile = Luban.with(BaseApplication.getInstance())
                    .filter(new CompressSizeFilter(this, originalLength))
                    .load(srcFile)
                    .get()
                    .get(0);
            Logger.d("=== 压缩后大小 %s", targetFile.length());
            // The part carries the source file's name but the bytes of the file Luban returned,
            // labelled image/jpeg.
            builder.addFormDataPart("file", srcFile.getName(), RequestBody.create(ImageUploadUtils.getJpegMediaType(), targetFile));

        } catch (IOException err) {
            err.printStackTrace();
            e.onError(err);
            return;
        }

        // onComplete follows, so the stream ends once the flatMapped request finishes.
        e.onNext(ImageUploadUtils.buildParts(builder, bizType, ocrType));
        e.onComplete();
    }
}
