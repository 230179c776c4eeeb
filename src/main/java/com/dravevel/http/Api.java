package com.dravevel.http;

import com.dravevel.android.Config;

/**
 * Retrofit接口类，服务接口
 */
public class Api extends BaseApiImpl {
    public Api(String url) {
        super(url);
    }

    // 根据 type 选择服务地址：0 内网，1 文件服务，2 业务服务，其他为文件服务
    public static RetrofitService getInstance(int type) {
        if (type == 0) {
            return new Api(Config.BASE_URL3).getRetrofit().create(RetrofitService.class);
        } else if (type == 1) {
            return new Api("http://files.example/").getRetrofit().create(RetrofitService.class);
        } else if (type == 2) {
            return new Api("http://service-a.example/api/").getRetrofit().create(RetrofitService.class);
        } else {
            return new Api("http://files.example/").getRetrofit().create(RetrofitService.class);
        }
    }
}
