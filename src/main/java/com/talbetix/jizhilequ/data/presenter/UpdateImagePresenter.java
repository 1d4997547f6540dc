package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;
import com.talbetix.jizhilequ.data.util.Utils;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateImagePresenter extends BasePresenter {

    public UpdateImagePresenter(DataCall dataCall) {
        super(dataCall);
    }

    /**
     * args: uid, key, md5 of the image bytes, the image RequestBody, and the form name of the file
     * part ("image"). Posted as a multipart form to UPLOAD_URL/image.
     */
    @Override
    protected Observable observable(Object... args) {
        MediaType text = MediaType.parse("text/plain");
        MultipartBody.Part file = MultipartBody.Part.createFormData((String) args[4], args[4] + ".jpg", (RequestBody) args[3]);
        return NetworkManager.instance().create(IRequest.class)
                .sendupdateimage(Utils.UPLOAD_URL + "/image", RequestBody.create(text, "" + args[0]),
                        RequestBody.create(text, "" + args[1]), RequestBody.create(text, "" + args[2]), file);
    }
}
