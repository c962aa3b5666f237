<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>LED-Promotion: Projekt ${project.projectId}</title></head>
<body>
<h1>Projekt ${project.projectName}</h1>
<c:set var="k" value="${project.customerDetail}"/>
<p>Kunde: ${project.customerName}, Anwendung: ${project.typeOfApp}, Standort: ${project.projectLocation}</p>
<p>Start: ${project.startDate}, Budget: ${project.budget}, Registriert: ${project.registeredDate}</p>
<p>${project.projectDescription}</p>
<p>Kontakt: ${k.companyName}, ${k.firstName} ${k.givenName}, ${k.email}</p>
<h2>Dateien</h2>
<ul><c:forEach var="u" items="${project.uploads}"><li>${u.fileName}</li></c:forEach></ul>
<p><a href="${pageContext.request.contextPath}/admin/overview">Übersicht</a></p>
</body>
</html>
