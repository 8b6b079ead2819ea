// Shared script of the chart pages (demo1/demo4: trend bars, demo5: pie).
// A page's loadData(...) asks the server for its report as JSONP; the reply comes to the page's render(reply).
function requestReport(service, params) {
	var url = service + '?';
	for (var key in params) { url += key + '=' + encodeURIComponent(params[key]) + '&'; }
	url += 'callback=render';
	var old = document.getElementById('feed');
	if (old) { old.parentNode.removeChild(old); }
	var script = document.createElement('script');
	script.id = 'feed';
	script.src = url;
	script.onerror = function () { document.getElementById('msg').innerHTML = '网络异常'; };
	document.body.appendChild(script);
}
// Shows a failed reply's message; true when the reply failed.
function replyFailed(reply) {
	if (reply.result != 'success') { document.getElementById('msg').innerHTML = reply.msg; return true; }
	return false;
}
// The trend pages: new and repeat calls/visits, or appointments (bookings) and their amount, per period,
// from the server's GetCallOrVisitOrAppointDataAnalysis.
function loadTrend(service, companyId, projectId, homeType, dateRange, startDate, endDate) {
	requestReport(service, {companyId: companyId, projectId: projectId, homeType: homeType, dateRange: dateRange,
		startDate: startDate, endDate: endDate});
}
function renderTrend(reply) {
	var chart = document.getElementById('chart');
	chart.innerHTML = '';
	if (replyFailed(reply)) { return; }
	document.getElementById('msg').innerHTML = '';
	var legend = '';
	var max = 0;
	for (var s = 0; s < reply.series.length; s++) {
		legend += '<span class="s' + s + '"></span>' + reply.series[s].name;
		for (var i = 0; i < reply.series[s].data.length; i++) { max = Math.max(max, reply.series[s].data[i]); }
	}
	document.getElementById('legend').innerHTML = legend;
	for (var i = 0; i < reply.labels.length; i++) {
		var cell = '';
		for (var s = 0; s < reply.series.length; s++) {
			var v = reply.series[s].data[i];
			cell += '<div class="b s' + s + '" style="width:' + (max > 0 ? v * 100 / max : 0) + '%"></div>';
		}
		var values = [];
		for (var s = 0; s < reply.series.length; s++) { values.push(reply.series[s].data[i]); }
		chart.innerHTML += '<tr><td>' + reply.labels[i] + '</td><td class="bar">' + cell + '</td><td>' + values.join(' / ') + '</td></tr>';
	}
}
