/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_news_hot_news.js. */
[
 {
  "title": "Hot News 2",
  "publishTime": "2026年12月3日 11:30",
  "imgUrl": "http://files.example/img/red.png",
  "videoSize": "13.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1011-2.mp4",
  "info": "Sample video 2 of Hot News.",
  "source": "files.example",
  "download": "30"
 },
 {
  "title": "Hot News 1",
  "publishTime": "2026年12月2日 12:30",
  "imgUrl": "http://files.example/img/green.png",
  "videoSize": "14.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1011-1.mp4",
  "info": "Sample video 1 of Hot News.",
  "source": "files.example",
  "download": "40"
 }
]
