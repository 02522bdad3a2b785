/*
 * Holds the fields of a send-comment request and serializes them into the protobuf
 * RequestSendLiveComment when write is called. Callers fill the public fields first. Optional
 * parts are added only when present: the content, the photo sub-message with its format and url,
 * and the at-user list.
 */
package com.zentezo.livecomment.models.network.clientpackets;

import com.zentezo.livecomment.models.bean.LiveCommentAtUser;
import com.zentezo.livecomment.models.bean.PhotoReqUpload;
import com.cylavik.livecomment.LiZhiLivecomment;
import com.dorvinia.cylavik.network.scene.clientpackets.ITClientPacket;
import com.dorvinia.cylavik.sdk.platformtools.TextUtils;

import java.util.List;

public class ITRequestSendLiveComment extends ITClientPacket
{
    public long liveId;
    public String content;
    public int type;
    public int sharePlatform;
    public PhotoReqUpload imageRequest;
    public List<LiveCommentAtUser> atUsers;

    public ITRequestSendLiveComment()
    {
    }

    public byte[] write()
    {
        LiZhiLivecomment.RequestSendLiveComment.Builder builder = LiZhiLivecomment.RequestSendLiveComment.newBuilder();
        builder.setHead(this.getPbHead());
        builder.setLiveId(liveId);
        // Null or empty content is left unset rather than written as an empty string.
        if (!TextUtils.isEmpty(this.content))
        {
            builder.setContent(this.content);
        }

        builder.setType(type);
        builder.setSharePlatform(sharePlatform);
        // The photo sub-message is built only when an image request exists; its numeric fields are
        // copied as they are.
        if (imageRequest != null)
        {
            LiZhiLivecomment.photoReqUpload.Builder imageRequestBuilder = LiZhiLivecomment.photoReqUpload.newBuilder();
            imageRequestBuilder.setFlag(imageRequest.flag);
            if (!TextUtils.isEmpty(imageRequest.format))
            {
                imageRequestBuilder.setFormat(imageRequest.format);
            }
            imageRequestBuilder.setSize(imageRequest.size);
            if (!TextUtils.isEmpty(imageRequest.url))
            {
                imageRequestBuilder.setUrl(imageRequest.url);
            }
            imageRequestBuilder.setHeight(imageRequest.heigt);
            imageRequestBuilder.setSupportPlatforms(imageRequest.supportPlatforms);
            imageRequestBuilder.setWidth(imageRequest.width);
            builder.setImageRequest(imageRequestBuilder.build());
        }
        // A null or empty list adds no at-user entries.
        if (atUsers!=null&&!atUsers.isEmpty()){
            for (LiveCommentAtUser atUser :atUsers
                 ) {
                // Appending "" turns a null name into the text "null" instead of passing null to
                // the builder.
                builder.addAtUsers(LiZhiLivecomment.liveCommentAtUser.newBuilder().setName(atUser.name+"").setUserId(atUser.userId).build());
            }
        }

        return builder.build().toByteArray();
    }

}
