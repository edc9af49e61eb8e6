/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the system category list (top level: fatherCode 0). */
[
 {
  "name": "Hot",
  "url": "",
  "style": "1",
  "ad": "",
  "code": "1000",
  "fatherCode": "0",
  "childernCount": 2,
  "order": 3,
  "icon": ""
 },
 {
  "name": "Trending Videos",
  "url": "http://scripts.example/videoSpider_recomment_weibo.js",
  "style": "1",
  "ad": "",
  "code": "1001",
  "fatherCode": "1000",
  "childernCount": 0,
  "order": 2,
  "icon": ""
 },
 {
  "name": "Hot News",
  "url": "http://scripts.example/videoSpider_news_hot_news.js",
  "style": "1",
  "ad": "",
  "code": "1011",
  "fatherCode": "1000",
  "childernCount": 0,
  "order": 1,
  "icon": ""
 },
 {
  "name": "Entertainment",
  "url": "",
  "style": "1",
  "ad": "",
  "code": "1020",
  "fatherCode": "0",
  "childernCount": 2,
  "order": 2,
  "icon": ""
 },
 {
  "name": "Movie News",
  "url": "http://scripts.example/videoSpider_movie_news.js",
  "style": "1",
  "ad": "",
  "code": "1021",
  "fatherCode": "1020",
  "childernCount": 0,
  "order": 2,
  "icon": ""
 },
 {
  "name": "Music Videos",
  "url": "http://scripts.example/videoSpider_music.js",
  "style": "1",
  "ad": "",
  "code": "1022",
  "fatherCode": "1020",
  "childernCount": 0,
  "order": 1,
  "icon": ""
 },
 {
  "name": "Sports and Tech",
  "url": "",
  "style": "1",
  "ad": "",
  "code": "1040",
  "fatherCode": "0",
  "childernCount": 2,
  "order": 1,
  "icon": ""
 },
 {
  "name": "Sports News",
  "url": "http://scripts.example/videoSpider_sport_news.js",
  "style": "1",
  "ad": "",
  "code": "1041",
  "fatherCode": "1040",
  "childernCount": 0,
  "order": 2,
  "icon": ""
 },
 {
  "name": "Tech News",
  "url": "http://scripts.example/videoSpider_it_news.js",
  "style": "1",
  "ad": "",
  "code": "1081",
  "fatherCode": "1040",
  "childernCount": 0,
  "order": 1,
  "icon": ""
 }
]
