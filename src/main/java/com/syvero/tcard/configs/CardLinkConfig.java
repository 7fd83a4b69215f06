package com.syvero.tcard.configs;

public class CardLinkConfig {
   //https请求的
   public static final String HTTPS = "https://";
   //http请求
   public static final String HTTP = "http://";
   //在toon注册时候的邮箱，主要用来识别tmail
   public static final String TMAIL = "@tmail.cards.example";
   //www开始的链接
   public static final String WWW = "www.";
   //分享,或者青睐链接，
   public static final String TAIP = "taip://";
   //toon链接
   public static final String TOON = "toon:";
}
