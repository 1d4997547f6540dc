/*
 * Wraps an avatar upload as a multipart request. Fewer than four arguments throw
 * ArrayIndexOutOfBoundsException, and a fourth argument that is not a RequestBody throws
 * ClassCastException.
 */
package com.talbetix.jizhilequ.data.presenter;

import com.talbetix.jizhilequ.core.DataCall;
import com.talbetix.jizhilequ.core.IRequest;
import com.talbetix.jizhilequ.core.NetworkManager;
import com.talbetix.jizhilequ.data.util.Utils;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UpdateAvatarPresenter extends BasePresenter {

    public UpdateAvatarPresenter(DataCall dataCall) {
        super(dataCall);
    }

    /**
     * args: uid, key, hash of the avatar file, and the avatar image RequestBody. Posted as a
     * multipart form to UPLOAD_URL/avatar.
     */
    @Override
    protected Observable observable(Object... args) {
        MediaType text = MediaType.parse("text/plain");
        // The file part is always named "avatar" with filename avatar.jpg, whatever the body's
        // actual format.
        MultipartBody.Part file = MultipartBody.Part.createFormData("avatar", "avatar.jpg", (RequestBody) args[3]);
        // Concatenating with "" turns any argument into text, so a null argument is sent as the
        // string "null" rather than failing.
        return NetworkManager.instance().create(IRequest.class)
                .sendupdateavatar(Utils.UPLOAD_URL + "/avatar", RequestBody.create(text, "" + args[0]),
                        RequestBody.create(text, "" + args[1]), RequestBody.create(text, "" + args[2]), file);
    }
}
