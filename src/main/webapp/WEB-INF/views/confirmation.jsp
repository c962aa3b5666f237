<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<html>
<head><title>LED-Promotion: Bestätigung</title></head>
<body>
<h1>Bestätigung</h1>
<c:set var="p" value="${registration.project}"/>
<c:set var="k" value="${registration.customer}"/>
<p>Projekt: ${p.projectName}, Kunde: ${p.customerName}, Anwendung: ${p.typeOfApp}, Standort: ${p.projectLocation}</p>
<p>Start: ${p.startDate}, Budget: ${p.budget}</p>
<p>${p.projectDescription}</p>
<p>Kontakt: ${k.companyName}, ${k.firstName} ${k.givenName}, ${k.email}</p>
<form method="post" action="${flowExecutionUrl}">
	<button name="_eventId_back">Zurück</button> <button name="_eventId_confirm">Bestätigen</button>
</form>
</body>
</html>
