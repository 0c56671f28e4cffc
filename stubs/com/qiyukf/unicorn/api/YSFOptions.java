// Stand-in for the Qiyu customer-service SDK: its options (the app sets none).
package com.qiyukf.unicorn.api;

public class YSFOptions {
}
