<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<html>
<head><title>LED-Promotion: Kontakt</title></head>
<body>
<h1>Kontakt</h1>
<form:form modelAttribute="registration" action="${flowExecutionUrl}">
	<p>Firma <form:input path="customer.companyName"/></p>
	<p>Vorname <form:input path="customer.firstName"/></p>
	<p>Nachname <form:input path="customer.givenName"/></p>
	<p>E-Mail <form:input path="customer.email"/></p>
	<form:errors path="*"/>
	<p><button name="_eventId_back">Zurück</button> <button name="_eventId_next">Weiter</button></p>
</form:form>
</body>
</html>
