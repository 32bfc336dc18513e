package com.ralvaro.main.bean;

/**
 * Item of the community advertisement list (AppService.advertisement); no screen reads its fields.
 */
public class BigBanner {
}
