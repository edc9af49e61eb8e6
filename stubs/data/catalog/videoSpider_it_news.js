/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_it_news.js. */
[
 {
  "title": "Tech News 2",
  "publishTime": "2026年12月3日 09:30",
  "imgUrl": "http://files.example/img/blue.png",
  "videoSize": "21.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1081-2.mp4",
  "info": "Sample video 2 of Tech News.",
  "source": "files.example",
  "download": "110"
 },
 {
  "title": "Tech News 1",
  "publishTime": "2026年12月2日 10:30",
  "imgUrl": "http://files.example/img/red.png",
  "videoSize": "22.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1081-1.mp4",
  "info": "Sample video 1 of Tech News.",
  "source": "files.example",
  "download": "120"
 }
]
