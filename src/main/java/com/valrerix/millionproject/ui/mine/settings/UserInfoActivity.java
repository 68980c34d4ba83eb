package com.valrerix.millionproject.ui.mine.settings;

import com.valrerix.millionproject.ui.mine.ModifyUserInfoActivity;

/**
 * 个人资料: the profile screen that login, register, 我的 and settings open is ModifyUserInfoActivity.
 */
public class UserInfoActivity extends ModifyUserInfoActivity {
}
