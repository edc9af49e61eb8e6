/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_movie_news.js. */
[
 {
  "title": "Movie News 2",
  "publishTime": "2026年12月3日 13:30",
  "imgUrl": "http://files.example/img/blue.png",
  "videoSize": "15.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1021-2.mp4",
  "info": "Sample video 2 of Movie News.",
  "source": "files.example",
  "download": "50"
 },
 {
  "title": "Movie News 1",
  "publishTime": "2026年12月2日 14:30",
  "imgUrl": "http://files.example/img/red.png",
  "videoSize": "16.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1021-1.mp4",
  "info": "Sample video 1 of Movie News.",
  "source": "files.example",
  "download": "60"
 }
]
