/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_sport_news.js. */
[
 {
  "title": "Sports News 2",
  "publishTime": "2026年12月3日 17:30",
  "imgUrl": "http://files.example/img/red.png",
  "videoSize": "19.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1041-2.mp4",
  "info": "Sample video 2 of Sports News.",
  "source": "files.example",
  "download": "90"
 },
 {
  "title": "Sports News 1",
  "publishTime": "2026年12月2日 08:30",
  "imgUrl": "http://files.example/img/green.png",
  "videoSize": "20.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1041-1.mp4",
  "info": "Sample video 1 of Sports News.",
  "source": "files.example",
  "download": "100"
 }
]
