package com.ixdevik.fitcamp.bean;

import com.ixdevik.fitcamp.model.UserTrainInBody;

/**
 * 用户训练数据 of the deprecated home.UserTrainLoader (/user/{uid}/sheet): the same body as
 * UserTrainInBody, which user.UserTrainLoader reads now.
 */
@Deprecated
public class UserTrainVO extends UserTrainInBody {
}
