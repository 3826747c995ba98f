/*
 * Builds multipart uploads: postFileRequest turns each param value into a plain-text part and each
 * file into a binary part. It stores them in fields that HttpManager.postFile reads through the
 * getters when execute runs. Both collections start empty, so call postFileRequest before execute.
 */
package com.fenvivel.base.http.request;

import com.fenvivel.base.http.response.StringHttpCallBack;
import com.fenvivel.base.http.service.HttpManager;
import com.fenvivel.base.http.service.RetrofitAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFileRequest extends BaseRequest<PostFileRequest> {

    public PostFileRequest(String baseUrl, RetrofitAPI retrofit) {
        super(baseUrl, retrofit);
    }

    Map<String, RequestBody> mRequestParams = new HashMap<>();

    List<MultipartBody.Part> partList = new ArrayList<>();

    private RequestBody convertToRequestBody(Object param) {
        // String.valueOf turns a null value into the text "null" instead of failing, and a number
        // becomes its decimal text, so 42 is sent as "42".
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(param));
        return requestBody;
    }

    public Map<String, RequestBody> getRequestParams() {
        return mRequestParams;
    }

    public List<MultipartBody.Part> getPartList() {
        return partList;
    }

    private List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            // Every file uses the same form field name "file", with its own name as the filename,
            // so several files arrive as repeated parts under one name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    public PostFileRequest postFileRequest(Map<String, Object> params, List<File> fileList) {

        // Each call replaces the previous params and files rather than adding to them.
        mRequestParams.clear();

        if (params != null) {

            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                mRequestParams.put(key, convertToRequestBody(value));
            }
        }

        partList.clear();

        // fileList must not be null, since files.size() would throw NullPointerException; an empty
        // list gives no file parts.
        partList = filesToMultipartBodyParts(fileList);

        return this;
    }

    @Override
    public void execute(StringHttpCallBack callBack) {
        HttpManager.getInstance().postFile(callBack, PostFileRequest.this);
    }
}
