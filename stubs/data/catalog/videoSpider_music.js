/* Sample data of the backend stand-in (stubs/host/host/BackendServer.java): the video list of the category whose script is videoSpider_music.js. */
[
 {
  "title": "Music Videos 2",
  "publishTime": "2026年12月3日 15:30",
  "imgUrl": "http://files.example/img/green.png",
  "videoSize": "17.5M",
  "videoTime": "00:04:00",
  "videoUrl": "http://files.example/video/1022-2.mp4",
  "info": "Sample video 2 of Music Videos.",
  "source": "files.example",
  "download": "70"
 },
 {
  "title": "Music Videos 1",
  "publishTime": "2026年12月2日 16:30",
  "imgUrl": "http://files.example/img/blue.png",
  "videoSize": "18.5M",
  "videoTime": "00:03:00",
  "videoUrl": "http://files.example/video/1022-1.mp4",
  "info": "Sample video 1 of Music Videos.",
  "source": "files.example",
  "download": "80"
 }
]
