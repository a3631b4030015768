package com.gardetra.club.guangzhu.request;

/**
 * 排行榜（分页）
 */
public class AccountRankingRequest extends BaseRequest {
}
