<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>LED-Promotion: Projekte</title></head>
<body>
<h1>Projekte</h1>
<table border="1">
	<tr><th>Projekt</th><th>Firma</th><th>Standort</th><th>Budget</th><th>Registriert</th><th></th></tr>
	<c:forEach var="p" items="${projectList}">
	<tr><td>${p.projectName}</td><td>${p.customerDetail.companyName}</td><td>${p.projectLocation}</td><td>${p.budget}</td><td>${p.registeredDate}</td>
		<td><a href="${pageContext.request.contextPath}/admin/projectDetail/${p.projectId}">Details</a></td></tr>
	</c:forEach>
</table>
</body>
</html>
