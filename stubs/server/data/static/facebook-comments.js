// Comment box stand-in: shows a note where comments would load.
document.addEventListener('DOMContentLoaded', function () {
  var box = document.getElementById('comments') || document.body;
  var p = document.createElement('p');
  p.textContent = 'Comments are off on the local server.';
  box.appendChild(p);
});
