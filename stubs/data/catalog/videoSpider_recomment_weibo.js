/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_recomment_weibo.js. */
[
 {
  "title": "Trending Videos 2",
  "publishTime": "2026年12月3日 09:30",
  "imgUrl": "http://files.example/img/green.png",
  "videoSize": "11.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1001-2.mp4",
  "info": "Sample video 2 of Trending Videos.",
  "source": "files.example",
  "download": "10"
 },
 {
  "title": "Trending Videos 1",
  "publishTime": "2026年12月2日 10:30",
  "imgUrl": "http://files.example/img/blue.png",
  "videoSize": "12.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1001-1.mp4",
  "info": "Sample video 1 of Trending Videos.",
  "source": "files.example",
  "download": "20"
 }
]
