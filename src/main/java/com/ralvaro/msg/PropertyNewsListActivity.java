package com.ralvaro.msg;

/**物业消息
 */

public class PropertyNewsListActivity {
}
